/*
 * Wraps one list of Area objects, exposed through a getter and setter.
 */
package com.fentevio.beautiful.respose;

import com.fentevio.beautiful.diary.choose.type.Area;

import java.util.ArrayList;

public class GetAddrProviceCityRespose {
	/**
	 * Null until setAddressArray runs; the getter returns the stored list itself.
	 */
	private ArrayList<Area> addressArray;

	public ArrayList<Area> getAddressArray() {
		return addressArray;
	}

	public void setAddressArray(ArrayList<Area> addressArray) {
		this.addressArray = addressArray;
	}

}
