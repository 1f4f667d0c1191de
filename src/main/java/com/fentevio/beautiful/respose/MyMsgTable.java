/*
 * Mutable row of the local message store with type, title, content and time, all strings with
 * getters and setters. The type is a code string, so tests must use equals with "1" to "4", not
 * ==.
 */
package com.fentevio.beautiful.respose;

/**
 * 本地消息表：一条推送消息
 */
public class MyMsgTable {
	private String message_type;// 1 预约 2 商城 3 支付 4 订单
	private String title;
	private String content;
	private String time;

	public String getMessage_type() {
		return message_type;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
