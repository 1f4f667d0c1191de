// Stand-in for the kayak library's ToastUtil (an outside library that no registry serves).
package com.kayak.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
