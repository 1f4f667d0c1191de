/*
 * List entry with id, title, description and picture path; newsId is the value
 * EncyclopediaDetailsRequest sends to fetch the full article.
 */
package com.fentevio.beautiful.respose;

/**
 * 百科列表的一篇文章：标题、HTML简介与图片
 */
public class EncyclopediaRespose {
	private String newsId;
	private String title;
	private String description;
	private String indexjpg;

	public String getNewsId() {
		return newsId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getIndexjpg() {
		return indexjpg;
	}
}
