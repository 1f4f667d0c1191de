/*
 * Post counterpart of MsgDiaryResponse: same fields, except postTile and postId replace the diary
 * ones, and replies still use DiaryCommentChildResponse. messageId and postId are what
 * DiaryWriteCommentRequest takes to reply on the post.
 */
package com.fentevio.beautiful.respose;

import java.util.List;

/**
 * 我的帖子收到的评论（1057 CZMA 02）
 */
public class MsgPostResponse {
	private String memberHead;
	private String replyName;
	private String content;
	private String postTile;
	private String userName;
	private String replyTime;
	private List<DiaryCommentChildResponse> replyArray;
	private String messageId;
	private String postId;

	public String getMemberHead() {
		return memberHead;
	}

	public String getReplyName() {
		return replyName;
	}

	public String getContent() {
		return content;
	}

	public String getPostTile() {
		return postTile;
	}

	public String getUserName() {
		return userName;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public List<DiaryCommentChildResponse> getReplyArray() {
		return replyArray;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getPostId() {
		return postId;
	}
}
