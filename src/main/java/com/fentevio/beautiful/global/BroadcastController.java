/*
 * Holds the app's broadcast action strings plus thin wrappers that send the user-change and
 * user-message broadcasts and register or unregister receivers for the diary and circle operation
 * actions. A receiver registered through a Context must be unregistered through the same Context.
 */
package com.fentevio.beautiful.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 全局广播的发送与注册
 */
public class BroadcastController {

	public static final String ACTION_USERCHANGE = "com.fentevio.beautiful.ACTION_USERCHANGE";
	public static final String ACTION_USERMSG = "com.fentevio.beautiful.ACTION_USERMSG";
	public static final String ACTION_MYDIARYPRIVSE = "com.fentevio.beautiful.ACTION_MYDIARYPRIVSE";
	/**
	 * Sent by CircleAddviseAdapter with the row position and operation extras when a circle is
	 * followed.
	 */
	public static final String ACTION_MYCIRCLEPRIVSE = "com.fentevio.beautiful.ACTION_MYCIRCLEPRIVSE";

	public static void sendUserChangeBroadcase(Context c) {
		c.sendBroadcast(new Intent(ACTION_USERCHANGE));
	}

	public static void sendUserMsgBroadcase(Context c) {
		c.sendBroadcast(new Intent(ACTION_USERMSG));
	}

	public static void register_MyDiaryPrivseReceiver(Context c, BroadcastReceiver receiver) {
		c.registerReceiver(receiver, new IntentFilter(ACTION_MYDIARYPRIVSE));
	}

	public static void register_OprateCircleBroadcastReceiver(Context c, BroadcastReceiver receiver) {
		c.registerReceiver(receiver, new IntentFilter(ACTION_MYCIRCLEPRIVSE));
	}

	/**
	 * Passes straight through; Android throws IllegalArgumentException for a receiver that is not
	 * registered.
	 */
	public static void unregisterReceiver(Context c, BroadcastReceiver receiver) {
		c.unregisterReceiver(receiver);
	}
}
