/*
 * Mutable user record holding id, phone number, name, head image and sex as Strings, each with a
 * getter and setter and no checks; every field is null until set.
 */
package com.fentevio.beautiful.entity;

/**
 * 用户信息
 */
public class UserInfo {
	private String userID;
	private String phoneNum;
	private String userName;
	private String headImage;
	private String sex;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
