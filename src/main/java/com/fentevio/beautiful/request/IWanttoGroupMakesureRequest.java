/*
 * Body for joining a group deal: category, hospital, group project id, project name, nickname and
 * phone, each set separately with no checks. Values are stored exactly as given, so any trimming
 * or formatting of the phone number has to happen before setTelephone.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 我要参团请求体
 */
public class IWanttoGroupMakesureRequest extends BaseReqBody {
	private String catId;
	private String hospital;
	private String groupId;// 参团项目id
	private String meitaoName;
	private String nickName;
	private String telephone;

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setMeitaoName(String meitaoName) {
		this.meitaoName = meitaoName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
