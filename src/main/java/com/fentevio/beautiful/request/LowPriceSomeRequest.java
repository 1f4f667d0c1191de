/*
 * Paged request body with a price sort flag, a keyword and an area id.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.PageReqBody;

public class LowPriceSomeRequest extends PageReqBody {

	/**
	 * Sort direction is a string flag, so callers pass "1" or "0" rather than a boolean.
	 */
	private String meitaoPrice; //1为升序 0为降序
	private String hospitalNe;  //关键字
	private String areaId; // 地区id
	/**
	 * Paging strings go to PageReqBody; the three filters are set afterwards.
	 */
	public LowPriceSomeRequest(String pageIndex, String pageSize) {
		super(pageIndex, pageSize);
	}
	
	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getMeitaoPrice() {
		return meitaoPrice;
	}
	public void setMeitaoPrice(String meitaoPrice) {
		this.meitaoPrice = meitaoPrice;
	}
	public String getHospitalNe() {
		return hospitalNe;
	}
	public void setHospitalNe(String hospitalNe) {
		this.hospitalNe = hospitalNe;
	}
	
	

}
