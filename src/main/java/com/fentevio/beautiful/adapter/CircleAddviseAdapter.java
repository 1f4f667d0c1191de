/*
 * Lists recommended circles with image, title, description and member count, plus a follow button
 * shown only when the hosting context is CircleActivity. Following does not call the server here:
 * tapping a not-joined row sends an ACTION_MYCIRCLEPRIVSE broadcast carrying the row position and
 * operation "02", and the registered receiver acts on it.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.activity.CircleActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.global.BroadcastController;
import com.fentevio.beautiful.respose.MyCircleResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐圈子：图片、名称、描述、人数；圈子首页里未加入的可关注（广播交给CircleActivity）
 */
public class CircleAddviseAdapter extends MyBaseAdapter<MyCircleResponse> {

	public CircleAddviseAdapter(Context context, List<MyCircleResponse> data) {
		super(context, data);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.activity_circle_addvise_item, null);
		}
		MyCircleResponse data = listData.get(position);
		ImageLoader.getInstance().displayImage(AppConfig.getServer() + data.getImage(),
				(ImageView) convertView.findViewById(R.id.iv_circle_addvise), ImageLoaderUtil.getCommonImageOptions());
		((TextView) convertView.findViewById(R.id.tv_circle_addvise_name)).setText(data.getTitle());
		((TextView) convertView.findViewById(R.id.tv_circle_addvise_label)).setText(data.getContent());
		((TextView) convertView.findViewById(R.id.tv_circle_addvise_people)).setText(data.getNumberPeople() + "人");
		TextView about = (TextView) convertView.findViewById(R.id.iv_circle_addvise_about);
		// The button's visibility depends on the host, so the same adapter gives plain rows
		// elsewhere.
		about.setVisibility(context instanceof CircleActivity ? View.VISIBLE : View.GONE);
		// "0" means not joined; any other value shows the joined state. Rows are recycled, so both
		// branches set text, background and listener, or a reused row would keep the other state's
		// look.
		if (data.getIsJoined().equals("0")) {
			about.setText("关注");
			about.setBackgroundResource(R.drawable.button_nullgray);
			about.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(BroadcastController.ACTION_MYCIRCLEPRIVSE);
					// Only the list position travels in the broadcast, so the receiver has to look
					// the circle up in a list in the same order as this one.
					intent.putExtra(CircleActivity.EXTRA_PRIVSE, position);
					intent.putExtra(CircleActivity.EXTRA_OPRATE, "02");
					context.sendBroadcast(intent);
				}
			});
		} else {
			about.setText("已加入");
			about.setBackgroundResource(R.drawable.button_nullmain);
			// Clearing the listener stops a recycled joined row from still sending follow
			// broadcasts.
			about.setOnClickListener(null);
		}
		return convertView;
	}
}
