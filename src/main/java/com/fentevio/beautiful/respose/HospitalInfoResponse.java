/*
 * Hospital list entry: hospital is the id, and meitaoList holds its projects as TimeBuyRespose
 * items, so a row can show them without another request; the list may be empty.
 */
package com.fentevio.beautiful.respose;

import java.util.List;

/**
 * 医院列表项：医院id、名称、类型、地址、图片及其0-2个项目
 */
public class HospitalInfoResponse {
	private String hospital;
	private String title;
	private String hospitalNe;
	private String address;
	private String indexjpg;
	private List<TimeBuyRespose> meitaoList;

	public String getHospital() {
		return hospital;
	}

	public String getTitle() {
		return title;
	}

	public String getHospitalNe() {
		return hospitalNe;
	}

	public String getAddress() {
		return address;
	}

	public String getIndexjpg() {
		return indexjpg;
	}

	public List<TimeBuyRespose> getMeitaoList() {
		return meitaoList;
	}
}
