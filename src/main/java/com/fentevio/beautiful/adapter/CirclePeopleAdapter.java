/*
 * Shows circle members as rows of avatar and nickname, loading the avatar from a server-relative
 * path only when the member has one.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.CirclePeopleRespose;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 圈子成员：头像与昵称
 */
public class CirclePeopleAdapter extends MyBaseAdapter<CirclePeopleRespose> {

	public CirclePeopleAdapter(Context context, List<CirclePeopleRespose> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.activity_circle_people_item, null);
		}
		CirclePeopleRespose data = listData.get(position);
		((TextView) convertView.findViewById(R.id.tv_people_name)).setText(data.getUserName());
		// An empty head path skips the load, so no request is sent for the bare server address.
		if (!data.getMemberHead().equals("")) {
			ImageLoader.getInstance().displayImage(AppConfig.getServer() + data.getMemberHead(),
					(ImageView) convertView.findViewById(R.id.iv_people), ImageLoaderUtil.getCommonImageOptions());
		}
		return convertView;
	}
}
