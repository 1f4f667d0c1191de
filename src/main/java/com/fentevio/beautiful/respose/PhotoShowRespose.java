/*
 * Holds one commodity module record, matching the JSON sample in the comment below, with three int
 * IDs and the rest as Strings. Setters store their value unchanged and getters return it. The int
 * fields read 0 when never set, while the String fields read null.
 */
package com.fentevio.beautiful.respose;

public class PhotoShowRespose {

	public PhotoShowRespose() {
		super();
	}
	
	
//
//	{
//		brandID : "品牌ID", 
//		commodityName : "商品名称", 
//		modelType : "是否有视频（0—没有；1—有）", 
//		modelBegin : "起始页", 
//		commodityID : "商品ID", 
//		modelEnd : "结束页", 
//		modelNumber : "总页数", 
//		modelMessage : "简介", 
//		commodityModuleID : "使用模块1", 
//		modelImage : "预览图片", 
//		modelSpecialURL : "专题HTML地址"
//	}

	private int commodityModuleID;
	/**
	 * Like commodityModuleID and commodityID, this is an int and reads 0 when unset, so 0 cannot
	 * be told apart from a missing ID.
	 */
	private int brandID;
	private String commodityName;
	/**
	 * A String flag, not a boolean, so callers compare text.
	 */
	private String modelType;
	private int commodityID;
	/**
	 * Page bounds and the total page count (modelNumber) are Strings; paging arithmetic needs each
	 * one parsed, and parsing fails on null.
	 */
	private String modelBegin;
	private String modelEnd;
	private String modelNumber;
	private String modelMessage;
	private String modelImage;
	private String modelSpecialURL;
	
	/**
	 * Accessors follow the field order; none of them changes or validates the value.
	 */
	public int getCommodityModuleID() {
		return commodityModuleID;
	}
	public void setCommodityModuleID(int commodityModuleID) {
		this.commodityModuleID = commodityModuleID;
	}
	public int getBrandID() {
		return brandID;
	}
	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}
	public String getCommodityName() {
		return commodityName;
	}
	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}
	public String getModelType() {
		return modelType;
	}
	public void setModelType(String modelType) {
		this.modelType = modelType;
	}
	public int getCommodityID() {
		return commodityID;
	}
	public void setCommodityID(int commodityID) {
		this.commodityID = commodityID;
	}
	public String getModelBegin() {
		return modelBegin;
	}
	public void setModelBegin(String modelBegin) {
		this.modelBegin = modelBegin;
	}
	public String getModelEnd() {
		return modelEnd;
	}
	public void setModelEnd(String modelEnd) {
		this.modelEnd = modelEnd;
	}
	public String getModelNumber() {
		return modelNumber;
	}
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	public String getModelMessage() {
		return modelMessage;
	}
	public void setModelMessage(String modelMessage) {
		this.modelMessage = modelMessage;
	}
	public String getModelImage() {
		return modelImage;
	}
	public void setModelImage(String modelImage) {
		this.modelImage = modelImage;
	}
	public String getModelSpecialURL() {
		return modelSpecialURL;
	}
	public void setModelSpecialURL(String modelSpecialURL) {
		this.modelSpecialURL = modelSpecialURL;
	}
	
	
	
	
}
