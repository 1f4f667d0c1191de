/*
 * Location helpers: one checks whether GPS or network location is on, the other shows a dialog
 * that sends the user to the system location settings.
 */
package com.fentevio.beautiful.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.fentevio.beautiful.global.AppConstant;
import com.fentevio.beautiful.util.DialogUtil;

public class UIHelper {

	/**
	 * 定位服务（GPS或网络）是否开启
	 */
	public static boolean isLocationEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Either provider being enabled counts as on.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 提示打开定位服务，去设置后以LOCATION_SETTING返回
	 */
	public static void showLocationDialog(final Activity activity) {
		DialogUtil.showCustomAlertDialog(activity, "定位服务未开启", "请在设置中打开定位服务，以便获取所在城市", "去设置", "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Started for result with LOCATION_SETTING, so the caller gets that
						// request code back in onActivityResult and can check isLocationEnabled
						// again; the cancel button has no listener.
						activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
								AppConstant.CodeReq.LOCATION_SETTING);
					}
				}, null);
	}
}
