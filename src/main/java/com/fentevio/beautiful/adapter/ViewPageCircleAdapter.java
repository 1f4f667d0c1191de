package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.ImageBannerCircleResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子轮播图，每页一张
 */
public class ViewPageCircleAdapter extends PagerAdapter {
	private final Context context;
	private List<ImageBannerCircleResponse> data = new ArrayList<ImageBannerCircleResponse>();

	public ViewPageCircleAdapter(Context context) {
		this.context = context;
	}

	public void change(List<ImageBannerCircleResponse> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(AppConfig.getServer() + data.get(position).getImgSrc(), image,
				ImageLoaderUtil.getCommonImageOptions());
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
