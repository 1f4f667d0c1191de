/*
 * Paged request body with a single optional area filter.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

/**
 * 获取最新的帖子列表
 */
public class GetCommonListRequest extends PageReqBody {
 
	private String areaId;// 地区id

	

	/**
	 * Passes the page index and size strings straight to PageReqBody.
	 */
	public GetCommonListRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

}
