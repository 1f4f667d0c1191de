/*
 * Binds each show entry to a row whose project text view is set to the entry's title. Rows are
 * inflated once and then recycled. The text view and the before and after image views are cached
 * in a ViewHolder stored in the row's tag.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.HostpitalDShowRespose;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HospitalDShowAdapter extends MyBaseAdapter<HostpitalDShowRespose> {
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	public HospitalDShowAdapter(Context context, List<HostpitalDShowRespose> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final HostpitalDShowRespose data = listData.get(position);
		
		ViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			// Inflation and the three lookups run only for a new row. A recycled row takes its
			// holder back from the tag.
			convertView = listContainer.inflate(
					R.layout.layout_hospital_d_show_item, null);
			viewHolder.tv_h_show_project = (TextView) convertView.findViewById(R.id.tv_h_show_project);
			viewHolder.iv_h_show_after = (ImageView) convertView.findViewById(R.id.iv_h_show_after);
			viewHolder.iv_h_show_before = (ImageView) convertView.findViewById(R.id.iv_h_show_before);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_h_show_project.setText(data.getTitle());
		
		
		
		return convertView;
		
	}
	
	private class ViewHolder {
		
		TextView tv_h_show_project;
		ImageView iv_h_show_before;
		ImageView iv_h_show_after;
		
	}
	
}
