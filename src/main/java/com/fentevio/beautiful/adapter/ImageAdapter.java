/*
 * Grid of local images where each item is a drawable resource id set straight onto the cell's
 * ImageView, with no network loading.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentevio.beautiful.R;

import java.util.List;

/**
 * 图标网格：每项一张本地图片
 */
public class ImageAdapter extends MyBaseAdapter<Integer> {

	public ImageAdapter(Context context, List<Integer> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.image_item, null);
		}
		((ImageView) convertView.findViewById(R.id.imgView)).setImageResource(getItem(position));
		return convertView;
	}
}
