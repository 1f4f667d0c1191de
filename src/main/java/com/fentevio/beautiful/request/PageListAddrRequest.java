/*
 * Paged request body with a single optional area id filter.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

public class PageListAddrRequest extends PageReqBody {

	private String areaId; // 地区id

	/**
	 * Forwards the paging strings to PageReqBody unchanged.
	 */
	public PageListAddrRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	
}
