/*
 * Adds a single parentId string to the common request fields.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 一级项目分类请求
 */
public class ProjectClassRequest extends BaseReqBody {
	private String parentId;

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
