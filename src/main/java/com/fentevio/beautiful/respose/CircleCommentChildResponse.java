package com.fentevio.beautiful.respose;

/**
 * 评论的一条回复：replyUserName（写回复的人）回复userName
 */
public class CircleCommentChildResponse {
	private String messageId;
	private String postId;
	private String userName;
	private String replyUserName;
	private String content;

	public String getMessageId() {
		return messageId;
	}

	public String getPostId() {
		return postId;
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
