/*
 * A flash-sale or group-buy item with id, hospital, sale and list price, title and image, all
 * strings exposed through getters with no setters, so the object is read-only once filled.
 */
package com.fentevio.beautiful.respose;

/**
 * 限时抢购/团购项目
 */
public class TimeBuyRespose {
	private String meitaoId;
	private String hospitalName;
	private String meitaoPrice;
	private String markePrice;
	private String title;
	private String indexjpg;

	public String getMeitaoId() {
		return meitaoId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getMeitaoPrice() {
		return meitaoPrice;
	}

	public String getMarkePrice() {
		return markePrice;
	}

	public String getTitle() {
		return title;
	}

	public String getIndexjpg() {
		return indexjpg;
	}
}
