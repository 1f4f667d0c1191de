/*
 * Generic page of results; totalCount is a string and pageList stays null when absent.
 */
package com.fentevio.beautiful.respose;

import java.util.List;

/**
 * 分页列表：总条数与本页数据
 */
public class GetListResponse<T> {
	private String totalCount;
	private List<T> pageList;

	public String getTotalCount() {
		return totalCount;
	}

	public List<T> getPageList() {
		return pageList;
	}
}
