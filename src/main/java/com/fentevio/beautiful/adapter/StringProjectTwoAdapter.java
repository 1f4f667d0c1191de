/*
 * Shows each ProjectTwoClassResponse as one pop_choose_project_item row holding its title. It
 * shares that layout with StringProjectOneAdapter and recycles rows through a ViewHolder kept as
 * the view's tag.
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

/**
 * <br>
 * Description:string的adapter<br>
 * </p>
 * 
 */
public class StringProjectTwoAdapter extends MyBaseAdapter<ProjectTwoClassResponse> {

	ImageLoader imageLoader;

	public StringProjectTwoAdapter(Context context, List<ProjectTwoClassResponse> list) {
		super(context, list);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The position must lie within listData; only the title is read from the entry.
		final ProjectTwoClassResponse data = listData.get(position);

		// Inflation and the lookup run only for a brand-new row. Reused rows take the cached
		// TextView, whose text is replaced on every bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.pop_choose_project_item, null);
			viewHolder.tv_choose_project = (TextView) convertView.findViewById(R.id.tv_choose_project);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_choose_project.setText(data.getTitle());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_choose_project;
	}
}
