/*
 * Paged request for a circle's member list, narrowed by area id and circle id on top of page index
 * and size.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

/**
 * 圈子成员列表请求（分页）
 */
public class GetCirclePeopleListRequset extends PageReqBody {
	private String areaId;// 地区id
	private String bbsId;// 圈子id

	public GetCirclePeopleListRequset(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}
}
