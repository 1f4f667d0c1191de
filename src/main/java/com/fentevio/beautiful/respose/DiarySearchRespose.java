/*
 * A user found by diary search: id, name, head image and diary count, plus whatever it inherits
 * from SortModelBase.
 */
package com.fentevio.beautiful.respose;

/**
 * 美丽日记查找好友：附近的用户，按昵称首字母排序
 */
public class DiarySearchRespose extends SortModelBase {
	private String userID;
	private String userName;
	private String memberHead;
	private String diarysCount;

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public String getMemberHead() {
		return memberHead;
	}

	public String getDiarysCount() {
		return diarysCount;
	}
}
