/*
 * Shows strings as labels in the layout_hospital_d_doctor_item_label view. A non-empty string gets
 * its text and a blue button background; an empty string leaves the label as it was.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <br>
 * Description:string的adapter<br>
 * </p>
 * 
 */
public class StringAdapter extends MyBaseAdapter<String> {

	ImageLoader imageLoader;

	public StringAdapter(Context context, List<String> list) {
		super(context, list);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Entries must not be null, since length() is called on each one below.
		final String data = listData.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.layout_hospital_d_doctor_item_label, null);
			viewHolder.tv_choose_project = (TextView) convertView.findViewById(R.id.tv_h_doctor_label);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 赋值
		if (data.length() > 0) {
			viewHolder.tv_choose_project.setText(data);
			viewHolder.tv_choose_project.setBackgroundResource(R.drawable.button_bule);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_choose_project;
	}
}
