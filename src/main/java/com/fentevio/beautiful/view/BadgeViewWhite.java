package com.fentevio.beautiful.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：盖在目标视图右上角的圆形数字，show/hide切换
 */
public class BadgeViewWhite extends TextView {
	private final GradientDrawable background = new GradientDrawable();
	private final View target;

	public BadgeViewWhite(Context context, View target) {
		super(context);
		this.target = target;
		background.setShape(GradientDrawable.OVAL);
		setBackground(background);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height,
				Gravity.TOP | Gravity.RIGHT);
		lp.setMargins(0, vertical, horizontal, 0);
		setLayoutParams(lp);
	}

	/** 第一次显示时把目标换成一个FrameLayout，目标与角标叠在其中 */
	public void show() {
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			FrameLayout frame = new FrameLayout(getContext());
			parent.removeView(target);
			parent.addView(frame, index, target.getLayoutParams());
			frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			frame.addView(this);
		}
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
