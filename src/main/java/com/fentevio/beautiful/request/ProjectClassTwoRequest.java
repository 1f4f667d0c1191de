/*
 * Non-paged request body carrying one category id, exposed through getCatid and setCatid.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

public class ProjectClassTwoRequest extends BaseReqBody {

	private String catId;// 必填

	public String getCatid() {
		return catId;
	}

	public void setCatid(String catid) {
		this.catId = catid;
	}

}
