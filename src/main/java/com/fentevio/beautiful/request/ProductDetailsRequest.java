/*
 * Request for a project's details by meitaoId, with parentId also sent; both are plain strings set
 * by setters.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 项目详情请求
 */
public class ProductDetailsRequest extends BaseReqBody {
	private String meitaoId;
	private String parentId;

	public void setMeitaoId(String meitaoId) {
		this.meitaoId = meitaoId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
