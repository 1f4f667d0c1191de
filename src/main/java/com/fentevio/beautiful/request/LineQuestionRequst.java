/*
 * Paged request body with one optional category id filter.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

public class LineQuestionRequst extends PageReqBody {
	
	private String catId;

	/**
	 * Passes the paging strings to PageReqBody unchanged.
	 */
	public LineQuestionRequst(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	 

	 
}
