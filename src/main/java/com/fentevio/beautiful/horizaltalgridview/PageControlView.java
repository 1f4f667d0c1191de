/*
 * Page indicator for ScrollLayout: binding creates one dot per child screen, registers the view as
 * the layout's screen change listener and marks the current screen.
 */
package com.fentevio.beautiful.horizaltalgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentevio.beautiful.R;

/**
 * 分屏指示器：ScrollLayout每屏一个圆点，当前屏为实点
 */
public class PageControlView extends LinearLayout implements ScrollLayout.OnScreenChangeListener {

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {
		// Removes earlier dots so binding again after the screen count changes starts over.
		removeAllViews();
		for (int i = 0; i < scrollViewGroup.getChildCount(); i++) {
			ImageView dot = new ImageView(getContext());
			// Dots are 25 by 25 pixels with a 10 pixel gap on the right.
			LayoutParams params = new LayoutParams(25, 25);
			params.setMargins(0, 0, 10, 0);
			addView(dot, params);
		}
		scrollViewGroup.setOnScreenChangeListener(this);
		// Marks the starting screen at once, before any swipe.
		onScreenChange(scrollViewGroup.getCurScreen());
	}

	@Override
	public void onScreenChange(int currentIndex) {
		for (int i = 0; i < getChildCount(); i++) {
			// The current index gets dotc and every other dot dotn.
			getChildAt(i).setBackgroundResource(i == currentIndex ? R.drawable.dotc : R.drawable.dotn);
		}
	}
}
