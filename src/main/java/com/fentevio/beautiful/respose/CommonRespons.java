/*
 * Pairs a String signature with a payload whose type T is chosen by the user of the class.
 */
package com.fentevio.beautiful.respose;

public class CommonRespons<T> {
	private String SIGNATURE;
	/**
	 * Stays null until setMSG is called.
	 */
	private T MSG;

	public String getSIGNATURE() {
		return SIGNATURE;
	}

	public void setSIGNATURE(String sIGNATURE) {
		SIGNATURE = sIGNATURE;
	}

	public T getMSG() {
		return MSG;
	}

	public void setMSG(T mSG) {
		MSG = mSG;
	}

}
