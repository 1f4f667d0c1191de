/*
 * Non-paged request body with two item ids used for different collection actions.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 收藏请求体
 */
public class UpdateCollectionRequest extends BaseReqBody {

	private String collectID;  //取消收藏的商品id
	/**
	 * The two ids are independent fields; setting one does not set or clear the other.
	 */
	private String commodityID;   //查询是否收藏商品id
	public String getCollectID() {
		return collectID;
	}
	public void setCollectID(String collectID) {
		this.collectID = collectID;
	}
	public String getCommodityID() {
		return commodityID;
	}
	public void setCommodityID(String commodityID) {
		this.commodityID = commodityID;
	}
	
	
}
