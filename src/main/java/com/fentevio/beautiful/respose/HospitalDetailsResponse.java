/*
 * Hospital detail reply: title is the name, hospitalNe the type, telphone the phone number, and
 * imgArray the carousel images; introduction must be rendered as HTML, and an absent imgArray
 * stays null.
 */
package com.fentevio.beautiful.respose;

import java.util.List;

/**
 * 医院详情：名称、类型、地址、电话、介绍（HTML）及轮播图
 */
public class HospitalDetailsResponse {
	private String title;
	private String hospitalNe;
	private String address;
	private String telphone;
	private String introduction;
	private List<HostpitalDShowImageResponse> imgArray;

	public String getTitle() {
		return title;
	}

	public String getHospitalNe() {
		return hospitalNe;
	}

	public String getAddress() {
		return address;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getIntroduction() {
		return introduction;
	}

	public List<HostpitalDShowImageResponse> getImgArray() {
		return imgArray;
	}
}
