/*
 * Generic wrapper of two String values plus a payload of caller-chosen type T, all exposed through
 * plain accessors.
 */
package com.fentevio.beautiful.respose;

public class Comment2Resp<T> {
	private String CZJG;
	private String CZMS;
	/**
	 * Typed as T, so one wrapper class serves any payload type.
	 */
	private T CZFH;
	public String getCZJG() {
		return CZJG;
	}
	public void setCZJG(String cZJG) {
		CZJG = cZJG;
	}
	public String getCZMS() {
		return CZMS;
	}
	public void setCZMS(String cZMS) {
		CZMS = cZMS;
	}
	public T getCZFH() {
		return CZFH;
	}
	public void setCZFH(T cZFH) {
		CZFH = cZFH;
	}
	

}
