/*
 * Holds one product's detail data behind plain getters and setters, with each setter storing its
 * value unchanged. Most values are Strings that stay null until set; catId and meitaoId are ints
 * that read 0 instead. Two fields, catId and catid, differ only in letter case and hold different
 * types, so the accessor name picks which one is used.
 */
package com.fentevio.beautiful.respose;

public class ProductDetailsResponse {

	private String content;
	private String url;
	private String indexjpg;
	/**
	 * The three price fields are Strings; parse them before computing with them.
	 */
	private String meitaoPrice;
	private String subtractPrice;
	private String markePrice;
	private String hospital;
	private String title;
	/**
	 * An int field, distinct from the String field catid below; read it through getCatId.
	 */
	private int catId;
	private String zyf;
	private String xgwcsj;
	private String ywbh;
	/**
	 * A String field, distinct from the int catId above; read it through getCatid.
	 */
	private String catid;
	private String description;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int meitaoId;
	private String mjfs;
	/**
	 * Kept apart from hospital and hospitalAddress; each of the three has its own accessor pair.
	 */
	private String hospitalName;
	private String sssj;
	private String hospitalAddress; // 医院地址
	private String jssj;
	private String hfgc;

	/**
	 * Only calls super(); all fields keep their defaults until their setters are called.
	 */
	public ProductDetailsResponse() {
		super();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns the String catid, not the int catId returned by getCatId.
	 */
	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getSssj() {
		return sssj;
	}

	public void setSssj(String sssj) {
		this.sssj = sssj;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getMeitaoId() {
		return meitaoId;
	}

	public void setMeitaoId(int meitaoId) {
		this.meitaoId = meitaoId;
	}

	/**
	 * Returns the int catId; getCatid above returns the String field instead.
	 */
	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getHospitalAddress() {
		return hospitalAddress;
	}

	public void setHospitalAddress(String hospitalAddress) {
		this.hospitalAddress = hospitalAddress;
	}

	public String getIndexjpg() {
		return indexjpg;
	}

	public void setIndexjpg(String indexjpg) {
		this.indexjpg = indexjpg;
	}

	public String getMeitaoPrice() {
		return meitaoPrice;
	}

	public void setMeitaoPrice(String meitaoPrice) {
		this.meitaoPrice = meitaoPrice;
	}

	public String getMarkePrice() {
		return markePrice;
	}

	/**
	 * Setter and getter are named after the field as it is spelled, markePrice.
	 */
	public void setMarkePrice(String markePrice) {
		this.markePrice = markePrice;
	}

	public String getSubtractPrice() {
		return subtractPrice;
	}

	public void setSubtractPrice(String subtractPrice) {
		this.subtractPrice = subtractPrice;
	}

	public String getJssj() {
		return jssj;
	}

	public void setJssj(String jssj) {
		this.jssj = jssj;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMjfs() {
		return mjfs;
	}

	public void setMjfs(String mjfs) {
		this.mjfs = mjfs;
	}

	public String getYwbh() {
		return ywbh;
	}

	public void setYwbh(String ywbh) {
		this.ywbh = ywbh;
	}

	public String getZyf() {
		return zyf;
	}

	public void setZyf(String zyf) {
		this.zyf = zyf;
	}

	public String getHfgc() {
		return hfgc;
	}

	public void setHfgc(String hfgc) {
		this.hfgc = hfgc;
	}

	public String getXgwcsj() {
		return xgwcsj;
	}

	public void setXgwcsj(String xgwcsj) {
		this.xgwcsj = xgwcsj;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	

}
