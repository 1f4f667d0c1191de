/*
 * A diary comment with its id, diary id, author, head image, text and reply time, followed by its
 * replies as DiaryCommentChildResponse items. The reply list is exposed only through a getter and
 * may be null or empty, so check it before iterating.
 */
package com.fentevio.beautiful.respose;

import java.util.List;

/**
 * 日记的一条评论及其回复
 */
public class DiaryRecordCommentRespose {
	private String messageId;
	private String diarysId;
	private String userName;
	private String memberHead;
	private String content;
	private String replyTime;
	private List<DiaryCommentChildResponse> replyArray;

	public String getMessageId() {
		return messageId;
	}

	public String getDiarysId() {
		return diarysId;
	}

	public String getUserName() {
		return userName;
	}

	public String getMemberHead() {
		return memberHead;
	}

	public String getContent() {
		return content;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public List<DiaryCommentChildResponse> getReplyArray() {
		return replyArray;
	}
}
