/*
 * Common request body with business code, operation code and user id; fields never set stay null,
 * and a default Gson leaves them out of the JSON.
 */
package com.fentevio.beautiful.http;

/**
 * 请求体：业务码YWMA、操作码CZMA与用户id
 */
public class BaseReqBody {
	private String YWMA;
	private String CZMA;
	private String userID;

	public void setYWMA(String yWMA) {
		YWMA = yWMA;
	}

	public void setCZMA(String cZMA) {
		CZMA = cZMA;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
