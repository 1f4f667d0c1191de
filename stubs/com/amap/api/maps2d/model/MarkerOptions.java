// Stands in for the AMap 2D map's marker options: the marker's title.
package com.amap.api.maps2d.model;

public class MarkerOptions {
	private String title;

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public String getTitle() {
		return title;
	}
}
