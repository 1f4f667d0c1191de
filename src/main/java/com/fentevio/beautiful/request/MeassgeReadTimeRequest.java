/*
 * Non-paged request body with a message category code, a timeNow value and an otherSource value.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

public class MeassgeReadTimeRequest extends BaseReqBody {
	/**
	 * The category is a numeric code held as a string.
	 */
	private String message_type; // 消息的分类 1 预约 2 商城 3 支付 4 订单
	/**
	 * Stored as text; this class imposes no time format.
	 */
	private String timeNow;
	private String otherSource;

	public String getTimeNow() {
		return timeNow;
	}

	public void setTimeNow(String timeNow) {
		this.timeNow = timeNow;
	}

	public String getMessage_type() {
		return message_type;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public String getOtherSource() {
		return otherSource;
	}

	public void setOtherSource(String otherSource) {
		this.otherSource = otherSource;
	}

}
