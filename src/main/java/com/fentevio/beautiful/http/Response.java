/*
 * Reply envelope; success needs a non-null MSG whose CZJG equals "000000", and any other code or
 * null MSG counts as failure.
 */
package com.fentevio.beautiful.http;

import com.fentevio.beautiful.respose.Comment2Resp;
import com.fentevio.beautiful.respose.CommonRespons;

/**
 * 应答报文，CZJG为000000即成功
 */
public class Response<T> extends CommonRespons<Comment2Resp<T>> {

	public boolean isSuccess() {
		return getMSG() != null && "000000".equals(getMSG().getCZJG());
	}
}
