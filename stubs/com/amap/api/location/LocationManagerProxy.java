// Stand-in for the AMap location SDK's LocationManagerProxy (a device): one fix per request from the system property amap.location.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * amap.location = "城市,城市编码,纬度,经度"；未设置时给出城市为null的定位结果（未定位到）
 */
public class LocationManagerProxy {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		String setting = System.getProperty("amap.location");
		String[] f = setting == null ? new String[] { null, null, "0", "0" } : setting.split(",");
		final AMapLocation fix = new AMapLocation(provider, f[0], f[1]);
		fix.setLatitude(Double.parseDouble(f[2]));
		fix.setLongitude(Double.parseDouble(f[3]));
		handler.postAtTime(new Runnable() {
			@Override
			public void run() {
				listener.onLocationChanged(fix);
			}
		}, listener, SystemClock.uptimeMillis());
	}

	public void removeUpdates(AMapLocationListener listener) {
		handler.removeCallbacksAndMessages(listener);
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
