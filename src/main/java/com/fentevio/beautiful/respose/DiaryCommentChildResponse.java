package com.fentevio.beautiful.respose;

/**
 * 评论下的一条回复：replyUserName回复userName
 */
public class DiaryCommentChildResponse {
	private String messageId;
	private String diarysId;
	private String userName;
	private String replyUserName;
	private String content;

	public String getMessageId() {
		return messageId;
	}

	public String getDiarysId() {
		return diarysId;
	}

	public String getUserName() {
		return userName;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public String getContent() {
		return content;
	}
}
