/*
 * A reply with its text, both user names, message id and diary id. CircleCommentChildResponse
 * extends it, so any change here affects both reply kinds.
 */
package com.fentevio.beautiful.respose;

/**
 * 评论的回复
 */
public class DiaryCommentChildResponse {
	private String content;
	private String replyUserName;
	private String userName;
	private String messageId;
	private String diarysId;

	public String getContent() {
		return content;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public String getUserName() {
		return userName;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getDiarysId() {
		return diarysId;
	}
}
