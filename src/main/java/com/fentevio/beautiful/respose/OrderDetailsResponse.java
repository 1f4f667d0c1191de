/*
 * Read-only order detail: id, title, hospital and its address, paid, pending and market amounts,
 * status, payMent and creation time. The amounts are strings, so totals or comparisons need
 * parsing first, and the status and payMent codes are passed through here without interpretation.
 */
package com.fentevio.beautiful.respose;

/**
 * 订单详情
 */
public class OrderDetailsResponse {
	private String orderId;
	private String title;
	private String hospitalName;
	private String address;// 医院地址
	private String money;// 实付金额
	private String toPayPrice;// 待付金额
	private String markePrice;
	private String status;
	private String payMent;
	private String addtime;

	public String getOrderId() {
		return orderId;
	}

	public String getTitle() {
		return title;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getAddress() {
		return address;
	}

	public String getMoney() {
		return money;
	}

	public String getToPayPrice() {
		return toPayPrice;
	}

	public String getMarkePrice() {
		return markePrice;
	}

	public String getStatus() {
		return status;
	}

	public String getPayMent() {
		return payMent;
	}

	public String getAddtime() {
		return addtime;
	}
}
