/*
 * A diary list entry with author details, content, label, counts and flags. Unlike most response
 * types here, the praise count and the praise and attention flags have setters, so they can be
 * changed locally while every other field stays as received.
 */
package com.fentevio.beautiful.respose;

/**
 * 一篇日记（列表项）：赞与关注是相对于请求的用户而言的，0否1是
 */
public class DiaryRespose {
	private String diarysId;
	private String userID;
	private String userName;
	private String memberHead;
	private String content;
	private String label;
	private String diarysCount;
	private String praiseCount;
	private String isPraise;
	private String isAttention;
	private String replyCount;
	private String browseCount;
	private String diarysTime;

	public String getDiarysId() {
		return diarysId;
	}

	public String getUserID() {
		return userID;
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

	public String getLabel() {
		return label;
	}

	public String getDiarysCount() {
		return diarysCount;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	/**
	 * The count is a string; changing it means parse, adjust and format again, e.g. "12" becomes
	 * "13" after a praise.
	 */
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getIsPraise() {
		return isPraise;
	}

	/**
	 * Setting the flag does not touch praiseCount, so both setters are needed together to keep the
	 * entry consistent.
	 */
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public String getBrowseCount() {
		return browseCount;
	}

	public String getDiarysTime() {
		return diarysTime;
	}
}
