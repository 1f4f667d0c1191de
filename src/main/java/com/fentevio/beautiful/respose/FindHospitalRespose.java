/*
 * Holds no data; its only member is a super()-calling constructor.
 */
package com.fentevio.beautiful.respose;

public class FindHospitalRespose {

	public FindHospitalRespose() {
		super();
	}

}
