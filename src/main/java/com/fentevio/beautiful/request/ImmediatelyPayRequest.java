/*
 * Non-paged request body for a payment call, carrying the item id, amount due, client ip, order id
 * and the payMent mode flag.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

public class ImmediatelyPayRequest extends BaseReqBody {

	private String meitaoId; // 商品id
	/**
	 * Kept as text, so no numeric parsing or rounding happens in this class.
	 */
	private String money;// 应付金额
	private String ip;// 客户端ip
	private String orderId;
	/**
	 * Stored as text, for example "1" or "0", not as a number or boolean.
	 */
	private String payMent; //1代表充值，0代表商品支付
	

	public String getPayMent() {
		return payMent;
	}

	public void setPayMent(String payMent) {
		this.payMent = payMent;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMeitaoId() {
		return meitaoId;
	}

	public void setMeitaoId(String meitaoId) {
		this.meitaoId = meitaoId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

}
