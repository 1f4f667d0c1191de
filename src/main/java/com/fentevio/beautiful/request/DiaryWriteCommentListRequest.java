/*
 * Paged request body carrying a diary id and a post id; both stay null unless their setters are
 * called.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

public class DiaryWriteCommentListRequest extends PageReqBody {
	private String diarysId;// 日记id
	private String postId;

	/**
	 * Only the paging values are taken here; the two ids are filled in later through setters.
	 */
	public DiaryWriteCommentListRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}

	public String getDiarysId() {
		return diarysId;
	}

	public void setDiarysId(String diarysId) {
		this.diarysId = diarysId;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

}
