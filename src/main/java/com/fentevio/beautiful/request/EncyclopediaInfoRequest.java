/*
 * Paged request for the articles of one category given by catId, with an area id; page values come
 * from the constructor.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

/**
 * 一个分类的百科列表请求
 */
public class EncyclopediaInfoRequest extends PageReqBody {
	private String catId;
	private String areaId;

	public EncyclopediaInfoRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}
