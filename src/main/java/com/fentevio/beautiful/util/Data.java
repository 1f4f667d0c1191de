package com.fentevio.beautiful.util;

import com.fentevio.beautiful.diary.choose.type.Area;

import java.util.ArrayList;

/**
 * 全局数据：省列表及地区筛选列表
 */
public class Data {
	public static ArrayList<Area> provceData = new ArrayList<Area>();
	public static ArrayList<Area> dataList = new ArrayList<Area>();
}
