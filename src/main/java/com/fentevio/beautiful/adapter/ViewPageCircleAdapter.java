/*
 * Circle carousel that adds nothing to the image carousel adapter it extends.
 */
package com.fentevio.beautiful.adapter;

import android.content.Context;

/**
 * 圈子轮播图，每页一张
 */
public class ViewPageCircleAdapter extends ViewPageImageArrayAdapter {

	public ViewPageCircleAdapter(Context context) {
		super(context);
	}
}
