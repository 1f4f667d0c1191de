/*
 * Rocks a view back and forth endlessly with a reversing rotation until the caller clears its
 * animation.
 */
package com.fentevio.beautiful.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class AnimUtil {

	/**
	 * 加载中的小车来回摇摆，degrees为摆动角度，clearAnimation停止
	 */
	public static void playCarAnimation(View v, float degrees) {
		// Pivot at the horizontal centre and bottom edge, so the view rocks about its base between
		// -degrees and +degrees.
		RotateAnimation sway = new RotateAnimation(-degrees, degrees, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 1f);
		sway.setDuration(500);
		sway.setRepeatMode(Animation.REVERSE);
		sway.setRepeatCount(Animation.INFINITE);
		v.startAnimation(sway);
	}
}
