/*
 * Base for screens with a row of tab labels over a ViewPager, one pull-to-refresh list per page. A
 * subclass calls initTabs once: it inflates each page, wires tab clicks to the pager and page
 * changes to showTab. showTab records the current page in tab, recolours the labels and starts a
 * refresh on that page's list. Refresh callbacks reach the subclass through the listener the lists
 * share.
 */
package com.fentevio.beautiful.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.TopViewPagerAdapter;
import com.kayak.android.view.PullToRefreshBase;
import com.kayak.android.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页：每个标签一页下拉列表，点标签或滑动换页，当前标签变色并刷新本页
 */
abstract class TabListsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	private int[] tabs;
	protected final List<View> pages = new ArrayList<View>();
	protected PullToRefreshListView[] lists;
	protected ViewPager viewPager;
	protected int tab;// 当前页

	/** 标签tabs[i]对应布局pageLayouts[i]中的列表listIds[i]，各页放入pagerId */
	protected void initTabs(int[] tabs, int[] pageLayouts, int[] listIds, int pagerId) {
		this.tabs = tabs;
		// The three arrays are indexed together, so pageLayouts and listIds need at least
		// tabs.length entries.
		lists = new PullToRefreshListView[tabs.length];
		for (int i = 0; i < tabs.length; i++) {
			final int page = i;
			View view = getLayoutInflater().inflate(pageLayouts[i], null);
			lists[i] = (PullToRefreshListView) view.findViewById(listIds[i]);
			lists[i].setOnRefreshListener(this);
			pages.add(view);
			findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		viewPager = (ViewPager) findViewById(pagerId);
		viewPager.setAdapter(new TopViewPagerAdapter(pages));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTab(position);
			}
		});
	}

	protected void showTab(int position) {
		tab = position;
		for (int i = 0; i < tabs.length; i++) {
			((TextView) findViewById(tabs[i])).setTextColor(getResources().getColor(
					i == tab ? R.color.main_color : R.color.text_gray_dark));
		}
		lists[tab].doPullRefreshing(true, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up only ends the loading state of the current page; no further rows are fetched
		// here.
		lists[tab].onPullUpRefreshComplete();
	}
}
