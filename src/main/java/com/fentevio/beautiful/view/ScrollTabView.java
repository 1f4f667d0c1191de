/*
 * Horizontal tab strip bound to a ViewPager. setAdapter builds one clickable tab per adapter item,
 * and a click calls setCurrentItem. onPageSelected is registered on the pager; it marks only the
 * matching tab selected and scrolls that tab to the left edge. Either setter may come first, since
 * each re-applies the pager's current item.
 */
package com.fentevio.beautiful.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fentevio.beautiful.adapter.TabAdapter;

/**
 * 可横向滚动的标签栏：每个标签一页，点击标签翻到该页，翻页时选中并滚到对应标签
 */
public class ScrollTabView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout tabs;
	private ViewPager pager;

	public ScrollTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs);
	}

	public void setAdapter(TabAdapter adapter) {
		tabs.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View tab = adapter.getView(i);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pager != null) {
						pager.setCurrentItem(position);
					}
				}
			});
			tabs.addView(tab);
		}
		// With no pager yet, tab 0 is marked selected.
		onPageSelected(pager == null ? 0 : pager.getCurrentItem());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener replaces whatever listener the pager had before.
		pager.setOnPageChangeListener(this);
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
		}
		// Guards a position beyond the tab count, such as when tabs were never set.
		if (position < tabs.getChildCount()) {
			smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
