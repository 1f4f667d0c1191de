/*
 * A red circular TextView badge for a target view. On first use, show() takes the target out of
 * its parent and puts it into a new FrameLayout at the same child index with the target's layout
 * params. It then adds the badge to that frame at the top-right corner; later calls only make it
 * visible. hide() sets GONE and leaves the wrapping in place.
 */
package com.fentevio.beautiful.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：显示时把目标控件包进一个FrameLayout，在其右上角叠一个圆形数字
 */
public class BadgeView extends TextView {
	private final View target;
	private final GradientDrawable background = new GradientDrawable();
	private int marginLeft, marginTop;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		background.setShape(GradientDrawable.OVAL);
		background.setColor(Color.RED);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
	}

	public void setBadgeMargin(int left, int top) {
		marginLeft = left;
		marginTop = top;
	}

	public void show() {
		// No parent means not yet wrapped: the target must already sit in a ViewGroup with layout
		// params, and the badge margins are read only at this point.
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			frame.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
			ViewGroup.LayoutParams own = getLayoutParams();
			FrameLayout.LayoutParams badge = new FrameLayout.LayoutParams(own == null ? ViewGroup.LayoutParams.WRAP_CONTENT : own.width,
					own == null ? ViewGroup.LayoutParams.WRAP_CONTENT : own.height, Gravity.TOP | Gravity.RIGHT);
			badge.setMargins(0, marginTop, marginLeft, 0);
			frame.addView(this, badge);
			parent.addView(frame, index, lp);
		}
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
