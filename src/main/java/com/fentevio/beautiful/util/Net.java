/*
 * One connectivity check that returns true only when an active network exists and reports itself
 * connected; no active network gives false.
 */
package com.fentevio.beautiful.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Net {

	/**
	 * 网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
