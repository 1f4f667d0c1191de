/*
 * A circle member's name and head image path, exposed only through getters.
 */
package com.fentevio.beautiful.respose;

/**
 * 圈子成员
 */
public class CirclePeopleRespose {
	private String userName;
	private String memberHead;// 头像相对路径

	public String getUserName() {
		return userName;
	}

	public String getMemberHead() {
		return memberHead;
	}
}
