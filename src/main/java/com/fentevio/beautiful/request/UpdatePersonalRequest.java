package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 修改个人资料（1004）：CZMA 01 头像，04 性别，05 地址
 */
public class UpdatePersonalRequest extends BaseReqBody {
	private String memberHeadKey;
	private String userSex;
	private String address;

	public void setMemberHeadKey(String memberHeadKey) {
		this.memberHeadKey = memberHeadKey;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
