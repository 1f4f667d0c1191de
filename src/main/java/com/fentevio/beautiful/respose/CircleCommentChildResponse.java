/*
 * A reply reusing the diary reply fields and adding its post id.
 */
package com.fentevio.beautiful.respose;

/**
 * 帖子评论的一条回复：replyUserName（写回复的人）回复userName
 */
public class CircleCommentChildResponse extends DiaryCommentChildResponse {
	private String postId;

	public String getPostId() {
		return postId;
	}
}
