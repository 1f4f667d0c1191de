/*
 * Builds the views for a scrolling tab bar. Each tab is a freshly inflated tabs layout showing the
 * category name stored in TabAdapter's list and a fixed icon for that position.
 */
package com.fentevio.beautiful.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fentevio.beautiful.R;

public class ScrollTabsAdapter extends TabAdapter {

	private Activity activity;

	DisplayMetrics dm;
	/**
	 * Icons are picked by tab position alone, so only positions 0 to 12 have an icon and the
	 * categories must be added in this order.
	 */
	private int[] ivIds = { R.drawable.icon_jingxuan_n, R.drawable.iocn_remen_n, R.drawable.iocn_yanbu_n,
			R.drawable.iocn_bibu_n, R.drawable.iocn_xiongbu_n, R.drawable.iocn_mianbu_n,
			R.drawable.iocn_meiti_n, R.drawable.iocn_pifu_n, R.drawable.iocn_simi_n,
			R.drawable.iconfont_yachi_n, R.drawable.iocn_chuzhou_n, R.drawable.iocn_zuse_n,
			R.drawable.iocn_koucun_n };

	public ScrollTabsAdapter(Activity ac) {

		activity = ac;
		dm = new DisplayMetrics();
		// Reads the display size once at construction; later size changes are not picked up.
		ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	public View getView(int position) {

		View linearLayout;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linearLayout = inflater.inflate(R.layout.tabs, null);

		ImageView tab_iv = (ImageView) linearLayout.findViewById(R.id.tab_iv);

		Button tab = (Button) linearLayout.findViewById(R.id.tab_btn);

		// Each tab is one third of the screen width, so three tabs show at once. Example: 1080 px
		// gives 360 px per tab.
		tab.setWidth(dm.widthPixels / 3);

		tab.setText(tabsList.get(position).getCatNmae());

		tab_iv.setImageResource(ivIds[position]);

		return linearLayout;
	}

}
