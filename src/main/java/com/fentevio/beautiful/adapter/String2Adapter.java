/*
 * Shows the options of one popup group as grid cells, each with the option's name.
 * PopTimeBuyChooseAdapter builds one per group. Its tap handler finds each cell's
 * pop_timebuy_choose_tv TextView to repaint the selection, so that id must stay in
 * pop_timebuy_choose_item_item.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.PopProjectSomeRepsonse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <br>
 * Description:弹出项目item子item的adapter<br>
 *         </p>
 * 
 */
public class String2Adapter extends MyBaseAdapter<PopProjectSomeRepsonse> {

	ImageLoader imageLoader;

	public String2Adapter(Context context, List<PopProjectSomeRepsonse> list) {
		super(context, list);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The position must lie within the list passed in, which is the group's content list from
		// PopTimeBuyChooseAdapter.
		final PopProjectSomeRepsonse data = listData.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.pop_timebuy_choose_item_item, null);
			viewHolder.tv_choose_project = (TextView) convertView.findViewById(R.id.pop_timebuy_choose_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only the name is bound. The selection background set by the tap handler in
		// PopTimeBuyChooseAdapter is not reapplied here.
		viewHolder.tv_choose_project.setText(data.getName());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_choose_project;
	}
}
