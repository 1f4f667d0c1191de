/*
 * Paged project list request; hospital stays null, and is left out of the JSON, unless setHospital
 * is called.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

/**
 * 项目列表请求（分页）
 */
public class ProjectListRequest extends PageReqBody {
	private String hospital;

	public ProjectListRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
}
