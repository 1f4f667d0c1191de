/*
 * Image carousel: change supplies the image list and refreshes, and each page gets a new
 * center-cropped ImageView that loads the item's path prefixed with the server address. Destroyed
 * pages are removed from the container, and each view is its own page key.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.HostpitalDShowImageResponse;
import com.fentevio.beautiful.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一张图，图片地址相对服务器
 */
public class ViewPageImageArrayAdapter extends PagerAdapter {
	private final Context context;
	/**
	 * Starts empty, so getCount is 0 until change is called.
	 */
	private List<? extends HostpitalDShowImageResponse> images = new ArrayList<HostpitalDShowImageResponse>();

	public ViewPageImageArrayAdapter(Context context) {
		this.context = context;
	}

	public void change(List<? extends HostpitalDShowImageResponse> images) {
		// null becomes an empty list, so getCount and instantiateItem never meet a null list.
		this.images = images == null ? new ArrayList<HostpitalDShowImageResponse>() : images;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new ImageView for every instantiated page; nothing is kept, so swiping back to a page
		// loads it again through the image loader.
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(AppConfig.getServer() + images.get(position).getImgSrc(), image,
				ImageLoaderUtil.getCommonImageOptions());
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
