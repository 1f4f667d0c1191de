package com.fentevio.beautiful.respose;

/**
 * 省市信息
 */
public class GetAddrProviceCityInfoRespose {
}
