/*
 * Carries one collected product entry, with every value kept as a String behind plain getters and
 * setters. Each setter stores its argument as given, with no checks, and each getter returns it
 * unchanged. Fields stay null until set, so callers must handle a null for any value that was
 * never filled.
 */
package com.fentevio.beautiful.respose;

public class CollectionInfoResponse {

	/**
	 * Identifies the collection entry itself, separate from productid, which identifies the
	 * product.
	 */
	private String collectid;
	private String productid;
	private String productName;
	private String browsingTime;
	/**
	 * Both prices are Strings, so any arithmetic or comparison needs parsing first, and parsing
	 * fails on null or non-numeric text.
	 */
	private String meitaoPrice;
	private String marketPrice;
	private String indexjpg;
	private String sjindexjpg;
	private String descriPtion;
	/**
	 * Also a String, though it holds a count; parse it before using it as a number.
	 */
	private String reserveNumber;

	public String getCollectid() {
		return collectid;
	}

	public void setCollectid(String collectid) {
		this.collectid = collectid;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getBrowsingTime() {
		return browsingTime;
	}

	public void setBrowsingTime(String browsingTime) {
		this.browsingTime = browsingTime;
	}

	public String getMeitaoPrice() {
		return meitaoPrice;
	}

	public void setMeitaoPrice(String meitaoPrice) {
		this.meitaoPrice = meitaoPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getIndexjpg() {
		return indexjpg;
	}

	public void setIndexjpg(String indexjpg) {
		this.indexjpg = indexjpg;
	}

	public String getSjindexjpg() {
		return sjindexjpg;
	}

	public void setSjindexjpg(String sjindexjpg) {
		this.sjindexjpg = sjindexjpg;
	}

	public String getDescriPtion() {
		return descriPtion;
	}

	public void setDescriPtion(String descriPtion) {
		this.descriPtion = descriPtion;
	}

	public String getReserveNumber() {
		return reserveNumber;
	}

	public void setReserveNumber(String reserveNumber) {
		this.reserveNumber = reserveNumber;
	}

}
