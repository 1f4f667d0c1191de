/*
 * Data holder with a single link-address string and its getter and setter.
 */
package com.fentevio.beautiful.entity;

public class AppUrlResopnse {
	
	private String linkAddress;

	public String getLinkAddress() {
		return linkAddress;
	}

	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}

}
