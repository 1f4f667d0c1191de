/*
 * Holds a registered member's head, phone, nick name and int user ID behind plain accessors.
 */
package com.fentevio.beautiful.respose;

public class RegisterRespose {

	private String memberHead;
	private String memberPhone;
	private String nickName;
	/**
	 * An int, so it reads 0 until setUserID is called.
	 */
	private int userID;

	public String getMemberHead() {
		return memberHead;
	}

	public void setMemberHead(String memberHead) {
		this.memberHead = memberHead;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	/**
	 * The accessor pair for nickName uses a lower-case n after get and set, so callers must use
	 * these exact names.
	 */
	public String getnickName() {
		return nickName;
	}

	public void setnickName(String nickName) {
		this.nickName = nickName;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

}
