/*
 * One row of the order list, holding its order and item ids, title, hospital name, paid and list
 * price and image, all as strings exposed through getters only.
 */
package com.fentevio.beautiful.respose;

/**
 * 我的订单列表的一行
 */
public class OrderRespose {
	private String orderId;
	private String meitaoId;
	private String title;
	private String hospitalName;
	private String money;
	private String markePrice;
	private String indexjpg;

	public String getOrderId() {
		return orderId;
	}

	public String getMeitaoId() {
		return meitaoId;
	}

	public String getTitle() {
		return title;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getMoney() {
		return money;
	}

	public String getMarkePrice() {
		return markePrice;
	}

	public String getIndexjpg() {
		return indexjpg;
	}
}
