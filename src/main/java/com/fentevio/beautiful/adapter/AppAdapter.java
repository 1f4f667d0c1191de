/*
 * Shows one page of the user's circles as cells with a title and an image, taking at most four
 * items of the full list for the given page index.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.MyCircleResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的圈子：第page屏的四个圈子
 */
public class AppAdapter extends MyBaseAdapter<MyCircleResponse> {
	/**
	 * Items per page: page p covers indices p*4 up to but not including (p+1)*4.
	 */
	private static final int PAGE_SIZE = 4;

	public AppAdapter(Context context, List<MyCircleResponse> data, int page) {
		// Slices out the page and clamps its end to the list size, so with 10 circles page 2 gets
		// indices 8 and 9 only; subList gives a view backed by the caller's list.
		super(context, data.subList(page * PAGE_SIZE, Math.min(data.size(), (page + 1) * PAGE_SIZE)));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.activity_circle_my_item, null);
		}
		MyCircleResponse data = listData.get(position);
		((TextView) convertView.findViewById(R.id.tv_circle_my)).setText(data.getTitle());
		// Image URLs are the server address from AppConfig followed by the item's image path.
		ImageLoader.getInstance().displayImage(AppConfig.getServer() + data.getImage(),
				(ImageView) convertView.findViewById(R.id.iv_circle_my), ImageLoaderUtil.getCommonImageOptions());
		return convertView;
	}
}
