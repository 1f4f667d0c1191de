/*
 * Profile reply with head image, phone, nickname, sex and address; UpdatePersonalRequest edits the
 * same items under matching field names.
 */
package com.fentevio.beautiful.respose;

/**
 * 个人资料（1003）：头像为相对路径
 */
public class GetMyPersonalResponse {
	private String memberHead;
	private String memberPhone;
	private String nickName;
	private String userSex;
	private String address;

	public String getMemberHead() {
		return memberHead;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserSex() {
		return userSex;
	}

	public String getAddress() {
		return address;
	}
}
