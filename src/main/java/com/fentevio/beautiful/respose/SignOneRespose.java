/*
 * One calendar day's sign-in state, stored as a string, so callers compare it with "1" or "0" as
 * text.
 */
package com.fentevio.beautiful.respose;

/**
 * 签到日历的一天：sign_type 1 已签到，0 未签到
 */
public class SignOneRespose {
	private String sign_type;

	public String getSign_type() {
		return sign_type;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}
}
