/*
 * A comment on one of the user's diaries: commenter head image and reply name, text, diary title,
 * user name, time, replies, and message and diary ids. messageId and diarysId are the values
 * DiaryWriteCommentRequest takes to answer that comment.
 */
package com.fentevio.beautiful.respose;

import java.util.List;

/**
 * 我的日记收到的评论（1057 CZMA 01）
 */
public class MsgDiaryResponse {
	private String memberHead;
	private String replyName;
	private String content;
	private String diaryTile;
	private String userName;
	private String replyTime;
	private List<DiaryCommentChildResponse> replyArray;
	private String messageId;
	private String diarysId;

	public String getMemberHead() {
		return memberHead;
	}

	public String getReplyName() {
		return replyName;
	}

	public String getContent() {
		return content;
	}

	public String getDiaryTile() {
		return diaryTile;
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

	public String getDiarysId() {
		return diarysId;
	}
}
