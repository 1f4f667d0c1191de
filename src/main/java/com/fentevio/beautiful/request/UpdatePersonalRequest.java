/*
 * Profile update body with one field per editable item plus the SMS code and the current and new
 * passwords. Each operation code uses only its own fields, so a caller normally sets CZMA and just
 * the matching field. Unset fields remain null and a default Gson omits them, so the message
 * carries only the change.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 修改个人资料（1004）：CZMA 01 头像，02 昵称，03 手机号（带验证码），04 性别，05 地址，06 密码
 */
public class UpdatePersonalRequest extends BaseReqBody {
	private String memberHeadKey;
	private String userSex;
	private String address;
	private String nickName;
	private String memberPhone;
	private String code;
	private String password;
	private String newPassword;

	public void setMemberHeadKey(String memberHeadKey) {
		this.memberHeadKey = memberHeadKey;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
