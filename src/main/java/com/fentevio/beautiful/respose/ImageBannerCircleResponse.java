package com.fentevio.beautiful.respose;

/**
 * 圈子首页的轮播图
 */
public class ImageBannerCircleResponse {
}
