/*
 * Pager adapter over views built ahead of time: each page attaches the view at its position to the
 * container and detaches it when the pager drops the page, so the same view objects come back on
 * every visit.
 */
package com.fentevio.beautiful.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面切换适配器：每页一个现成的View
 */
public class TopViewPagerAdapter extends PagerAdapter {
	private final List<View> views;

	public TopViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check matches
		// page to view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
