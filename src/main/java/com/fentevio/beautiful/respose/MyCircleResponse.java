/*
 * Holds one circle entry for the current user, with seven String values behind plain accessors.
 * Setters store their argument unchanged and getters return it, with no parsing or checks. All
 * values stay null until set.
 */
package com.fentevio.beautiful.respose;

public class MyCircleResponse {

	/**
	 * "bbsId':111,"title":"帖子标题","image":"展示图片地址",
	 * "numberPeople":"8","isjoined":"0","content":"群描述"
	 */

	private String bbsId;// 帖子id
	private String title;// 标题
	/**
	 * Not listed in the sample in the doc comment above, so it may stay null.
	 */
	private String bbsTypeId;// 群组id
	private String image;// 图片
	/**
	 * A count kept as a String, as in the sample value "8"; parse it before doing any arithmetic.
	 */
	private String numberPeople;// 人数
	private String content;// 描述
	/**
	 * Holds the joined state as text, not a boolean, so callers compare strings.
	 */
	private String isJoined;// 是否加入

	public String getBbsId() {
		return bbsId;
	}

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBbsTypeId() {
		return bbsTypeId;
	}

	public void setBbsTypeId(String bbsTypeId) {
		this.bbsTypeId = bbsTypeId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getNumberPeople() {
		return numberPeople;
	}

	public void setNumberPeople(String numberPeople) {
		this.numberPeople = numberPeople;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsJoined() {
		return isJoined;
	}

	public void setIsJoined(String isJoined) {
		this.isJoined = isJoined;
	}

}
