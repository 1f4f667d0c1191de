// Stands in for the AMap 2D map view (a renderer, not rebuilt): a plain text view that lists its markers' titles.
package com.amap.api.maps2d;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MapView extends TextView {
	private final AMap map = new AMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}
}
