package com.fentevio.beautiful.respose;

/**
 * 问题（1041）：标题与内容（HTML）
 */
public class LineQuestionResponse {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
