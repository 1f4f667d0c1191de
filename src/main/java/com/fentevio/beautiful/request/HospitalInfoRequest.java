/*
 * Paged request body combining area, keyword, Adept tag and hospital filters; any left unset stay
 * null.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

public class HospitalInfoRequest extends PageReqBody {
	private String areaId; // 地区id
	private String hospitalNe;// 关键字
	/**
	 * The field name starts with a capital letter, while its accessors are getAdept and setAdept.
	 */
	private String Adept;// 擅长标签id
	private String hospital;

	public HospitalInfoRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);

	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getHospitalNe() {
		return hospitalNe;
	}

	public void setHospitalNe(String hospitalNe) {
		this.hospitalNe = hospitalNe;
	}

	public String getAdept() {
		return Adept;
	}

	public void setAdept(String adept) {
		// Assigns without this because the parameter name differs from the field only in case.
		Adept = adept;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	 
}
