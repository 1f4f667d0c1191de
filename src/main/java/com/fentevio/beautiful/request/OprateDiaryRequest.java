/*
 * Non-paged request body carrying a user id plus diary, post and bbs ids; any id not set stays
 * null.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

public class OprateDiaryRequest extends BaseReqBody {

	/**
	 * Marked as required, but this class does not enforce it, so callers must set it before
	 * sending.
	 */
	private String attentionUserid; // 是	（登录用户的id）
	private String diarysId; // 日记id
	private String postId; // 帖子列表中的id
	private String bbsId;

	public String getBbsId() {
		return bbsId;
	}

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getDiarysId() {
		return diarysId;
	}

	public void setDiarysId(String diarysId) {
		this.diarysId = diarysId;
	}

	public String getAttentionUserid() {
		return attentionUserid;
	}

	public void setAttentionUserid(String attentionUserid) {
		this.attentionUserid = attentionUserid;
	}
}
