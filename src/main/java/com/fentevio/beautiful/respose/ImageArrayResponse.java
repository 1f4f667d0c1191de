/*
 * Single image path, used in the image lists of CircleTwoPostResponse.
 */
package com.fentevio.beautiful.respose;

/**
 * 图片：相对路径
 */
public class ImageArrayResponse {
	private String imgSrc;

	public String getImgSrc() {
		return imgSrc;
	}
}
