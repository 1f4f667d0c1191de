/*
 * Envelope pairing a signature string with the body; Gson writes them under SIGNATURE and MSG.
 */
package com.fentevio.beautiful.http;

/**
 * 请求报文：签名SIGNATURE与请求体MSG，与应答CommonRespons同形。
 */
public class Request<T> {
	private String SIGNATURE;
	private T MSG;

	public Request(String netKey, T body) {
		SIGNATURE = netKey;
		MSG = body;
	}
}
