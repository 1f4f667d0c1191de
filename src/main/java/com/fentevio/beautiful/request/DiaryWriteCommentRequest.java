/*
 * Comment body with content plus a diary id or a post id, and optionally the id of the comment
 * answered; unset fields stay null and a default Gson omits them.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 写评论请求：评论日记(1038)或帖子(1047)，messageId为所回复的评论
 */
public class DiaryWriteCommentRequest extends BaseReqBody {
	private String content;
	private String diarysId;
	private String messageId;
	private String postId;

	public void setContent(String content) {
		this.content = content;
	}

	public void setDiarysId(String diarysId) {
		this.diarysId = diarysId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}
}
