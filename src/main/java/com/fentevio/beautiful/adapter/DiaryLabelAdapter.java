/*
 * Renders each label string as one text cell; DiaryAdapter builds one of these per diary from its
 * split label text.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiaryLabelAdapter extends MyBaseAdapter<String> {
	ImageLoader imageLoader = ImageLoader.getInstance();
	public DiaryLabelAdapter(Context context, List<String> data) {
		super(context, data);
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String data = listData.get(position);
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = listContainer.inflate(R.layout.fragment_diary_label_item, null);
			viewHolder.tv_diary_label = (TextView) view
					.findViewById(R.id.tv_diary_label);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The cell is rebound with its label on every call, so a recycled cell shows only its
		// current label.
		viewHolder.tv_diary_label.setText(data);
		return view;
	}

	/**
	 * Holds the single label view of a cell.
	 */
	private class ViewHolder {
		TextView tv_diary_label;
	}
}
