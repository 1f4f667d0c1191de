/*
 * Vertical layout of a ViewPager above a row of nav icons. Each page added through addView(View)
 * goes into the pager's page list and gets one matching icon, so icon index equals page index.
 * showNav gives the icon at the current item the selected drawable and every other icon the normal
 * one. It runs when the page changes, when the icons are set and after each add.
 */
package com.fentevio.beautiful.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentevio.beautiful.adapter.TopViewPagerAdapter;

/**
 * 可滑动的页面，下方一排导航图标标出当前页
 */
public class AbSlidingPlayView extends LinearLayout {

	private final List<View> pages = new ArrayList<View>();
	private final ViewPager viewPager;
	private final LinearLayout navLayout;
	private Drawable navSelected;
	private Drawable navNormal;

	/**
	 * Declared after pages, so that list already exists when the adapter is built over it.
	 */
	private final PagerAdapter adapter = new TopViewPagerAdapter(pages);

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showNav();
			}
		});
		navLayout = new LinearLayout(context);
		navLayout.setPadding(0, 10, 0, 10);
		// 自身的子视图走 addView(View, LayoutParams)，addView(View) 专用于添加页面
		super.addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(navLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 导航图标的水平位置 */
	public void setNavHorizontalGravity(int gravity) {
		navLayout.setHorizontalGravity(gravity);
	}

	/** 当前页与其他页的导航图标 */
	public void setNavImageView(Drawable selected, Drawable normal) {
		navSelected = selected;
		navNormal = normal;
		showNav();
	}

	/** 添加一页 */
	@Override
	public void addView(View page) {
		pages.add(page);
		ImageView nav = new ImageView(getContext());
		nav.setPadding(5, 0, 5, 0);
		navLayout.addView(nav);
		adapter.notifyDataSetChanged();
		showNav();
	}

	private void showNav() {
		for (int i = 0; i < navLayout.getChildCount(); i++) {
			((ImageView) navLayout.getChildAt(i)).setImageDrawable(i == viewPager.getCurrentItem() ? navSelected : navNormal);
		}
	}
}
