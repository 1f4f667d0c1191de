/*
 * Holds an image path and its text, matching the JSON sample at the end of the class.
 */
package com.fentevio.beautiful.respose;

public class HostpitalDShowImageResponse {

	private String imgSrc;
	/**
	 * Named remake, like the JSON key in the sample below; keep the two spellings in step.
	 */
	private String remake;

 	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getRemake() {
		return remake;
	}

	public void setRemake(String remake) {
		this.remake = remake;
	}
	
//	{
//	    "imgSrc": "图片地址//"images/HS/20141119/J20141119010541182688529720744C26882E15B5A3BFE79B.jpg?v=20141119034523",
//	    "remake": "描述"
//	}
}
