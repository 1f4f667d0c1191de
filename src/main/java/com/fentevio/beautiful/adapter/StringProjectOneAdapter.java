/*
 * Shows each ProjectClassResponse as one pop_choose_project_item row holding its catNmae text. Row
 * views are recycled through a ViewHolder stored as the view's tag.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.request.ProjectClassResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <br>
 * Description:string的adapter<br>
 * </p>
 * 
 */
public class StringProjectOneAdapter extends MyBaseAdapter<ProjectClassResponse> {

	ImageLoader imageLoader;

	public StringProjectOneAdapter(Context context, List<ProjectClassResponse> list) {
		super(context, list);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The position must lie within listData; only the catNmae value is read from the entry.
		final ProjectClassResponse data = listData.get(position);

		// A new row inflates the layout and caches its TextView. A recycled row reads the holder
		// back from the tag, and its text is overwritten below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.pop_choose_project_item, null);
			viewHolder.tv_choose_project = (TextView) convertView.findViewById(R.id.tv_choose_project);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_choose_project.setText(data.getCatNmae());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_choose_project;
	}
}
