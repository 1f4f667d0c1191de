/*
 * Request for a single encyclopedia article by news id, with an area id sent alongside.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 一篇百科文章请求
 */
public class EncyclopediaDetailsRequest extends BaseReqBody {
	private String newsId;
	private String areaId;

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}
