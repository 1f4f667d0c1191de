/*
 * Non-paged request body holding a doctor id, an area id and a hospital value, each null until
 * set.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

public class HospitalDetailsRequest extends BaseReqBody {
	/**
	 * No constructor is declared, so the implicit no-argument one builds an empty request.
	 */
	private String doctorId;
	private String areaId;// 地区id
	private String hospital;
	
	public String getDoctorId() {
		return doctorId;
	}
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	
	
}
