// Stand-in for the AMap location SDK's AMapLocation (a device): a fix with a city and a city code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String city;
	private final String cityCode;

	AMapLocation(String provider, String city, String cityCode) {
		super(provider);
		this.city = city;
		this.cityCode = cityCode;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}
}
