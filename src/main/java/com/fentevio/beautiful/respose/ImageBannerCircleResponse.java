package com.fentevio.beautiful.respose;

/**
 * 圈子首页的轮播图
 */
public class ImageBannerCircleResponse {
	private String imgSrc;// 图片相对路径

	public String getImgSrc() {
		return imgSrc;
	}
}
