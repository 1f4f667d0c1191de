// Stands in for the AMap 2D map controller: a marker added shows its title on the stand-in map view.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.MarkerOptions;

public class AMap {
	private final MapView view;

	AMap(MapView view) {
		this.view = view;
	}

	public void addMarker(MarkerOptions options) {
		view.append((view.length() == 0 ? "" : "\n") + options.getTitle());
	}
}
