/*
 * Non-paged request body adding a password and an otherSource value to the BaseReqBody fields.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * @ClassName: LoginRequest 声明文件: LoginRequest.java
 * @描述: 登录请求体
 */
public class LoginRequest extends BaseReqBody {

	/**
	 * Both fields start null; nothing here checks or transforms them.
	 */
	private String  password;
	private String  otherSource;
	public String getPassword() {
		return password;
	}

	public String getOtherSource() {
		return otherSource;
	}

	public void setOtherSource(String otherSource) {
		this.otherSource = otherSource;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
