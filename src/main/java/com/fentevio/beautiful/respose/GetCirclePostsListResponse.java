/*
 * Holds one page of circle posts: a total count and two lists that share the caller-chosen element
 * type T.
 */
package com.fentevio.beautiful.respose;

import java.util.List;

public class GetCirclePostsListResponse<T> {
	/**
	 * Kept as a String, so callers must parse it to use it as a number.
	 */
	private String totalCount;
	/**
	 * Uses the same element type as pageList, so both lists can be handled with the same code.
	 */
	private List<T> topList;
	private List<T> pageList;

	public List<T> getTopList() {
		return topList;
	}

	public void setTopList(List<T> topList) {
		this.topList = topList;
	}

	public List<T> getPageList() {
		return pageList;
	}

	public void setPageList(List<T> pageList) {
		this.pageList = pageList;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
