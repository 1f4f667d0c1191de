/*
 * Fills a popup list with ProjectTwoClassResponse titles, one TextView per row from the pop_tv
 * layout, recycled through a holder on the row's tag.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.ProjectTwoClassResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PopProjectAdapter extends MyBaseAdapter<ProjectTwoClassResponse>{

	ImageLoader imageLoader =ImageLoader.getInstance();


	public PopProjectAdapter(Context context, List<ProjectTwoClassResponse> data) {
		super(context,data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item comes from listData by position, so position must lie inside that list.
		final ProjectTwoClassResponse item = listData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = listContainer
					.inflate(R.layout.pop_tv, null);
			holder.pop_tv = (TextView) convertView.findViewById(R.id.pop_tv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title is set on every bind, so a recycled row never shows the previous item's text.
		holder.pop_tv.setText(item.getTitle());
		// Only position 0 gets main_color. Other rows get the layout's text_gray_dark back, so a
		// recycled first row loses the highlight.
		if(position==0){
			// context is the base class field, and getColor turns the color resource into an int
			// on every bind.
			holder.pop_tv.setTextColor(context.getResources().getColor(R.color.main_color));
		}else{
			holder.pop_tv.setTextColor(context.getResources().getColor(R.color.text_gray_dark));
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView pop_tv;
	}
}
