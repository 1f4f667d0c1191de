/*
 * Phone, SMS code, nickname and password body; each caller sets only what its operation needs and
 * the rest stay null. The password is stored as given, unhashed.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 注册请求体：手机号、短信验证码、昵称与密码；取验证码与重置密码也用它
 */
public class RegisterRequest extends BaseReqBody {
	private String memberPhone;
	private String code;
	private String nickName;
	private String password;

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
