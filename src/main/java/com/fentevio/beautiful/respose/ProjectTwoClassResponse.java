/*
 * Holds a single title string for a second-level category, read-only.
 */
package com.fentevio.beautiful.respose;

/**
 * 二级项目分类
 */
public class ProjectTwoClassResponse {
	private String title;

	public String getTitle() {
		return title;
	}
}
