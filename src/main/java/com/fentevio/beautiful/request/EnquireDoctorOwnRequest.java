/*
 * Question body holding a category id and the question text; any pictures travel outside this
 * object.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 我要提问：分类与问题内容，图片随表单上传
 */
public class EnquireDoctorOwnRequest extends BaseReqBody {
	private String catId;
	private String content;

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
