/*
 * Paged request for a circle's post list, adding circle type and circle id to page index and size;
 * unset fields stay null.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

/**
 * 圈子帖子列表请求（分页）
 */
public class CirclePostsListRequest extends PageReqBody {
	private String isRecommend;// 圈子类型
	private String bbsId;// 圈子id

	public CirclePostsListRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}
}
