/*
 * Body for publishing a post: circle id, circle type, title and content on top of the common
 * fields; no image data is held in this object.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 发帖请求：图片作为文件随表单提交
 */
public class CircleSendPostsRequest extends BaseReqBody {
	private String bbsId;// 圈子id
	private String isRecommend;// 圈子类型
	private String title;
	private String content;

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
