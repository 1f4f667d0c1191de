/*
 * A post with ids, title, content, post time, reply count, type name, author name and head image,
 * plus its images. Reply count and post time are strings, so callers parse them before numeric or
 * date use; an absent imgArray stays null, so check it before iterating.
 */
package com.fentevio.beautiful.respose;

import java.util.List;

/**
 * 圈子帖子：列表中的一行，帖子详情另有作者与图片
 */
public class CircleTwoPostResponse {
	private String postId;
	private String bbsTypeId;
	private String title;
	private String content;
	private String postTime;
	private String replyCount;
	private String typeName;
	private String userName;
	private String memberHead;
	private List<ImageArrayResponse> imgArray;

	public String getPostId() {
		return postId;
	}

	public String getBbsTypeId() {
		return bbsTypeId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPostTime() {
		return postTime;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUserName() {
		return userName;
	}

	public String getMemberHead() {
		return memberHead;
	}

	public List<ImageArrayResponse> getImgArray() {
		return imgArray;
	}
}
