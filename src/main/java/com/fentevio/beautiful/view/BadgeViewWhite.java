/*
 * Adds nothing to BadgeView; it only passes the context and target to its constructor.
 */
package com.fentevio.beautiful.view;

import android.content.Context;
import android.view.View;

/**
 * 白底角标：与BadgeView相同，颜色由调用方设置
 */
public class BadgeViewWhite extends BadgeView {

	public BadgeViewWhite(Context context, View target) {
		super(context, target);
	}
}
