/*
 * Paged request for one user's diaries; attentionUserid names the user viewed, separate from the
 * requesting userID in the base body.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

/**
 * 某用户的日记列表请求：attentionUserid为所看的用户
 */
public class DiaryDetailsRequest extends PageReqBody {
	private String attentionUserid;

	public DiaryDetailsRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}

	public void setAttentionUserid(String attentionUserid) {
		this.attentionUserid = attentionUserid;
	}
}
