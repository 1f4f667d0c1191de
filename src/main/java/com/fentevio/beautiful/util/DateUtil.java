/*
 * Relative-time formatting for a single timestamp string.
 */
package com.fentevio.beautiful.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间显示为距今多久：刚刚、N分钟前、N小时前、N天前，更早则为日期
 */
public class DateUtil {

	/** time为yyyy-MM-dd HH:mm:ss，解析不了的原样返回 */
	public static String getDateMistake(String time) {
		try {
			long then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
			// Integer division floors each value: 90 minutes gives "1小时前" and 3000 minutes gives 2
			// days; a future time gives a negative count and so "刚刚".
			long minutes = (System.currentTimeMillis() - then) / 60000;
			if (minutes < 1) {
				return "刚刚";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 24 * 60) {
				return minutes / 60 + "小时前";
			} else if (minutes < 30 * 24 * 60) {
				return minutes / (24 * 60) + "天前";
			}
			// Thirty days or more shows the first ten characters, the yyyy-MM-dd part.
			return time.substring(0, 10);
		} catch (ParseException e) {
			return time;
		}
	}
}
