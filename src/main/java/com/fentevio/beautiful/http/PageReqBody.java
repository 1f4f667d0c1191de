/*
 * Adds page index and page size, both strings fixed at construction with no range check, to the
 * common body.
 */
package com.fentevio.beautiful.http;

/**
 * 分页请求体：页码从1开始
 */
public class PageReqBody extends BaseReqBody {
	private String pageIndex;
	private String pageSize;

	public PageReqBody(String pageIndex, String pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
}
