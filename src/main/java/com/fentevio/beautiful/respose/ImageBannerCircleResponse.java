package com.fentevio.beautiful.respose;

/**
 * 圈子首页的轮播图：imgSrc为图片相对路径
 */
public class ImageBannerCircleResponse extends HostpitalDShowImageResponse {
}
