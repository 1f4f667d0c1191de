/*
 * Paged request body carrying a parent id and separate text fields for diary content, hospital,
 * doctor, meitao and bbs title searches.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

public class SerachRequest extends PageReqBody {
	/**
	 * All six fields start null; only those set through setters carry a value.
	 */
	private String parentId;

	private String diarysContent;
	private String hospitalName;
	private String doctorName;
	private String meitaoName;
	private String bbsTitle;

	/**
	 * Takes only the paging strings, passed unchanged to PageReqBody.
	 */
	public SerachRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}

	public String getDiarysContent() {
		return diarysContent;
	}

	public void setDiarysContent(String diarysContent) {
		this.diarysContent = diarysContent;
	}

	public String getBbsTitle() {
		return bbsTitle;
	}

	public void setBbsTitle(String bbsTitle) {
		this.bbsTitle = bbsTitle;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getMeitaoName() {
		return meitaoName;
	}

	public void setMeitaoName(String meitaoName) {
		this.meitaoName = meitaoName;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

}
