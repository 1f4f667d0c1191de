/*
 * Supplies fragment pages by position, keeping fragments in the order addFragment is called;
 * addFragment itself does not call notifyDataSetChanged.
 */
package com.fentevio.beautiful.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页：按加入顺序每页一个Fragment
 */
public class PagerAdapter extends FragmentPagerAdapter {
	/**
	 * Page order is insertion order; the same fragment can be added twice.
	 */
	private final List<Fragment> fragments = new ArrayList<Fragment>();

	public PagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
