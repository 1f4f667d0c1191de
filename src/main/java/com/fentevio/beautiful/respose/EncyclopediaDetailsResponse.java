/*
 * Single-field reply; the body must be rendered as HTML, not plain text.
 */
package com.fentevio.beautiful.respose;

/**
 * 百科文章：HTML正文
 */
public class EncyclopediaDetailsResponse {
	private String content;

	public String getContent() {
		return content;
	}
}
