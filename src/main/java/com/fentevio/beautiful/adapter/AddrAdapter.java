/*
 * Shows one area name per list row, reusing row views; the type string fixed at construction
 * decides whether every row shows the province name or the city name of its Area.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.diary.choose.type.Area;

import java.util.List;

/**
 * 省市选择列表：type 01 省，02 市
 */
public class AddrAdapter extends MyBaseAdapter<Area> {
	/**
	 * Checked on every row: exactly "01" shows province names; any other value, null included,
	 * shows city names.
	 */
	private final String type;

	public AddrAdapter(Context context, List<Area> data, String type) {
		super(context, data);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.choose_item, null);
		}
		Area item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_choose))
				.setText("01".equals(type) ? item.getProvinceName() : item.getCityName());
		return convertView;
	}
}
