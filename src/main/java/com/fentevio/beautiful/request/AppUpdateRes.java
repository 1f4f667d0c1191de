/*
 * Version update reply with version code, name, description and download link, all kept as strings
 * and exposed only through getters.
 */
package com.fentevio.beautiful.request;

/**
 * 版本更新应答：新版本号、版本名、更新说明与下载地址
 */
public class AppUpdateRes {
	private String versionCode;
	private String versionName;
	private String description;
	private String linkAddress;

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}

	public String getLinkAddress() {
		return linkAddress;
	}
}
