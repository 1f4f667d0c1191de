/*
 * Adds JYMA and provinceCode to the common fields; when provinceCode is never set it stays null
 * and a default Gson leaves it out.
 */
package com.fentevio.beautiful.request;

import com.fentevio.beautiful.http.BaseReqBody;

/**
 * 省市请求：交易码JYMA，查市时带省编码
 */
public class GetAddrRequest extends BaseReqBody {
	private String JYMA;
	private String provinceCode;

	public void setJYMA(String jYMA) {
		JYMA = jYMA;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
}
