/*
 * Online booking body with contact phone, budget, category id and name, project name, booking time
 * and nickname. Every value, price and time included, is a string passed through untouched, so the
 * caller decides the formats. Setters do no validation, and fields never set remain null, which a
 * default Gson leaves out of the JSON.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 在线预约请求
 */
public class LineReserveRequest extends BaseReqBody {
	private String telephone;
	private String budgetaryPrice;
	private String catId;
	private String meitaoName;
	private String orderTime;
	private String catName;
	private String nickName;

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setBudgetaryPrice(String budgetaryPrice) {
		this.budgetaryPrice = budgetaryPrice;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public void setMeitaoName(String meitaoName) {
		this.meitaoName = meitaoName;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
