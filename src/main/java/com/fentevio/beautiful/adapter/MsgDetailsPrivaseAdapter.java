/*
 * Provides rows for a list of MsgDetailsPrivaseRespose items from layout_msg_details_privase_item,
 * with the head image, name and time views found once per new row and kept in a holder on the
 * view's tag.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.MsgDetailsPrivaseRespose;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MsgDetailsPrivaseAdapter extends MyBaseAdapter<MsgDetailsPrivaseRespose> {
	ImageLoader imageLoader = ImageLoader.getInstance();
	public MsgDetailsPrivaseAdapter(Context context, List<MsgDetailsPrivaseRespose> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MsgDetailsPrivaseRespose item = listData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// A new holder is made only when there is no view to recycle, and its references then
			// stay with that row view for as long as it is reused.
			holder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.layout_msg_details_privase_item, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_msg_details_privase_head);
			holder.tv_msg_details_privase_name = (TextView) convertView.findViewById(R.id.tv_msg_details_privase_name);
			holder.tv_msg_details_privase_time = (TextView) convertView.findViewById(R.id.tv_msg_details_privase_time);
			convertView.setTag(holder);
		} else {
			// Every row built here is tagged with its holder before it is returned, so this cast
			// matches.
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tv_msg_details_privase_name,tv_msg_details_privase_time;
	}

}
