// Stand-in for the kayak library's ViewUtil (an outside library that no registry serves).
package com.kayak.android.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fentevio.beautiful.util.DipUtil;

public class ViewUtil {

	public static void removeSelfFromParent(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public static int dip2px(Context context, float dp) {
		return DipUtil.dpChangePix(dp);
	}

	public static int px2dip(Context context, float px) {
		return DipUtil.pixChangeDp(px);
	}
}
