/*
 * Provides rows for a list of MsgDetailsCommentRespose items by inflating
 * layout_msg_details_comment_item and caching its head image and its name, comment and time text
 * views in a holder on the row's tag.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.respose.MsgDetailsCommentRespose;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MsgDetailsCommentAdapter extends MyBaseAdapter<MsgDetailsCommentRespose> {
	ImageLoader imageLoader = ImageLoader.getInstance();
	public MsgDetailsCommentAdapter(Context context, List<MsgDetailsCommentRespose> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MsgDetailsCommentRespose item = listData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = listContainer.inflate(R.layout.layout_msg_details_comment_item, null);
			// Each findViewById runs only once per new row, and recycled rows get these same
			// references back from the tag instead.
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_msg_details_commemt_head);
			holder.tv_msg_details_commemt_name = (TextView) convertView.findViewById(R.id.tv_msg_details_commemt_name);
			holder.tv_msg_details_commemt_comment = (TextView) convertView.findViewById(R.id.tv_msg_details_commemt_comment);
			holder.tv_msg_details_commemt_time = (TextView) convertView.findViewById(R.id.tv_msg_details_commemt_time);
			convertView.setTag(holder);
		} else {
			// The cast holds because every row inflated above has its ViewHolder tagged before the
			// row is returned.
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView iv_icon;
		TextView tv_msg_details_commemt_name,tv_msg_details_commemt_comment,tv_msg_details_commemt_time;
	}

}
