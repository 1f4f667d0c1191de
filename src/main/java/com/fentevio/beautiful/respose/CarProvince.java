/*
 * Holds one province short name, read-only, for a grid cell.
 */
package com.fentevio.beautiful.respose;

/**
 * 省份简称（ProvinceGridViewAdapter的格子）
 */
public class CarProvince {
	private String shortName;

	public String getShortName() {
		return shortName;
	}
}
