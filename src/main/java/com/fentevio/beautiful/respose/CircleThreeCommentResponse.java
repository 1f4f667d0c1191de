/*
 * One post comment with its ids, text, author, floor number, time, head image, and the replies to
 * it. Fields absent from the reply stay null, replyArray included; floorNumber and replyTime are
 * strings, so sorting or date math needs parsing first.
 */
package com.fentevio.beautiful.respose;

import java.util.List;

/**
 * 帖子的一条评论与它的回复
 */
public class CircleThreeCommentResponse {
	private String messageId;
	private String postId;
	private String content;
	private String userName;
	private String floorNumber;
	private String replyTime;// yyyy-MM-dd HH:mm:ss
	private String memberHead;
	private List<CircleCommentChildResponse> replyArray;

	public String getMessageId() {
		return messageId;
	}

	public String getPostId() {
		return postId;
	}

	public String getContent() {
		return content;
	}

	public String getUserName() {
		return userName;
	}

	public String getFloorNumber() {
		return floorNumber;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public String getMemberHead() {
		return memberHead;
	}

	public List<CircleCommentChildResponse> getReplyArray() {
		return replyArray;
	}
}
