/*
 * Shows an AMap 2D map and adds one marker, whose only setting is a title taken from the
 * "extra_addrName" extra.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.MarkerOptions;
import com.fentevio.beautiful.R;

/**
 * 医院路线：在地图上标出extra_addrName地址
 */
public class PolylineActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.polyline_activity);
		titleBar.setTitleText("医院路线");
		MapView mapView = (MapView) findViewById(R.id.map);
		mapView.getMap().addMarker(new MarkerOptions().title(getIntent().getStringExtra("extra_addrName")));
	}
}
