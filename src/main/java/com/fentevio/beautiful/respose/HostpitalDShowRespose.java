/*
 * One showcase entry carrying only a project title.
 */
package com.fentevio.beautiful.respose;

/**
 * 医院案例展示：项目名称
 */
public class HostpitalDShowRespose {
	private String title;

	public String getTitle() {
		return title;
	}
}
