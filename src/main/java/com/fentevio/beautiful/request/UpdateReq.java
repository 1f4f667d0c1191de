/*
 * Non-paged request body carrying the current version as an int, which is 0 until set.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 声明文件: UpdateReq.java
 * 描述: 版本更新请求
 */

public class UpdateReq extends BaseReqBody{

	private int currVersion;

	public int getCurVersion() {
		return currVersion;
	}

	public void setCurVersion(int curVersion) {
		this.currVersion = curVersion;
	}
}
