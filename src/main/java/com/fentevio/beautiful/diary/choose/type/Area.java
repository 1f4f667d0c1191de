/*
 * Province and city names and codes; there are no setters or constructor arguments, and the code
 * here only reads the fields.
 */
package com.fentevio.beautiful.diary.choose.type;

/**
 * 省市地区
 */
public class Area {
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}
}
