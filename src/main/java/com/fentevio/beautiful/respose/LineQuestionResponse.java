/*
 * A doctor question with a title and content, both read-only strings.
 */
package com.fentevio.beautiful.respose;

/**
 * 问医生：一条提问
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
