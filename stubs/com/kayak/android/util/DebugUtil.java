// Stand-in for the kayak library's DebugUtil (an outside library that no registry serves).
package com.kayak.android.util;

import android.util.Log;

public class DebugUtil {

	public static void d(String msg) {
		Log.d("DebugUtil", msg);
	}
}
