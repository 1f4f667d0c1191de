/*
 * App-wide static lists for province areas, area filter entries and buy-filter groups; any code
 * may read or replace them, and nothing here synchronizes access.
 */
package com.fentevio.beautiful.util;

import com.fentevio.beautiful.diary.choose.type.Area;
import com.fentevio.beautiful.respose.PopTimeBuyChooseRespose;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据：省列表及地区筛选列表
 */
public class Data {
	public static ArrayList<Area> provceData = new ArrayList<Area>();
	public static ArrayList<Area> dataList = new ArrayList<Area>();
	public static List<PopTimeBuyChooseRespose> dataBuyChooseResposes = new ArrayList<PopTimeBuyChooseRespose>();
}
