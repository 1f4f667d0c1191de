// Stand-in for the kayak library's StringUtil (an outside library that no registry serves).
package com.kayak.android.util;

import android.text.TextUtils;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}
}
