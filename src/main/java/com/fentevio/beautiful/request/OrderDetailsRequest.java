/*
 * Names one order by order id, plus an area id, on top of the common request fields.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 订单请求体：订单号与地区
 */
public class OrderDetailsRequest extends BaseReqBody {
	private String orderId;
	private String areaId;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}
