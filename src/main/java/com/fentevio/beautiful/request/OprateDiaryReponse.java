/*
 * Plain holder for a diary's praise, attention and browse-count state, with no base request class
 * and only the default constructor.
 */
package com.fentevio.beautiful.request;

public class OprateDiaryReponse {
	private String diarysId; // 日记id
	private String isPraise;
	private String attentionId;
	private String isAttention;
	/**
	 * Every field is a string, so a browse count of 12 is held as "12" and must be parsed before
	 * any arithmetic.
	 */
	private String browseCount;
	private String praiseId;

	/**
	 * Accessors only copy references; there is no validation or defaulting.
	 */
	public String getPraiseId() {
		return praiseId;
	}

	public void setPraiseId(String praiseId) {
		this.praiseId = praiseId;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getDiarysId() {
		return diarysId;
	}

	public void setDiarysId(String diarysId) {
		this.diarysId = diarysId;
	}

	public String getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(String browseCount) {
		this.browseCount = browseCount;
	}

	public String getAttentionId() {
		return attentionId;
	}

	public void setAttentionId(String attentionId) {
		this.attentionId = attentionId;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}
}
