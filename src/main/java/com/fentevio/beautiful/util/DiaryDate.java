/*
 * Date helpers for a diary calendar: they look up the weekday of a yyyy-MM-dd string, pad numbers
 * to two digits, turn this year's diary dates into month-and-day codes keyed by month, and parse
 * strings to Date. getDateStrToInteger builds its codes with getStr, and each parsing method
 * creates its own SimpleDateFormat on every call.
 */
package com.fentevio.beautiful.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaryDate {
    /**
     * 根据日期获得星期几 星期1，2，3，4，5，6，7，
     */
    @SuppressLint("SimpleDateFormat")
    public static int getWeek(String pTime) {
        // Converts Calendar's Sunday-first numbering (Sunday = 1) to Monday-first, so Monday gives
        // 1 and Sunday gives 7. If pTime fails to parse, the stack trace is printed and c keeps
        // the current time, so today's weekday is returned; because DAY_OF_WEEK is always 1 to 7,
        // the initial 0 is always replaced.
        int Week = 0;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week = 7;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week = 1;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week = 2;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week = 3;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week = 4;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week = 5;
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week = 6;
        }
        return Week;
    }


    public static String getStr(int value) {
        // Pads values below ten with one leading zero: 5 gives "05", while 12 gives "12".
        String time = "";
        if (value < 10) {
            time = "0" + value;
        } else {
            time = value + "";
        }
        return time;

    }

    /**
     * 字符串转int 并设置给日历
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, List<Integer>> getDateStrToInteger(
            List<String> dateStr) {
        Map<Integer, List<Integer>> map_all = new HashMap<Integer, List<Integer>>();//日历表的数据
        List<Integer> intDate = new ArrayList<Integer>();//每月 的 数据
        //第一个参数为月，第二个参数为 intDate

        Calendar c = Calendar.getInstance();
        // Each entry must be at least ten characters in yyyy-MM-dd layout, or substring throws.
        // Only entries whose first four characters equal the current calendar year are kept.
        for(int i=0;i<dateStr.size();i++){

            int iYaer = c.get(Calendar.YEAR);

            if(dateStr.get(i).substring(0, 4).equals(String.valueOf(iYaer))){
                int moth = Integer.valueOf(dateStr.get(i).substring(5, 7));
                //设置当前第几月

                Integer day = Integer.valueOf(dateStr.get(i).substring(8, 10));
                //设置当前天有日记
                Integer date = Integer.valueOf("50" + DiaryDate.getStr(day));
                // Month and the two-digit day are joined: month 3, day 5 gives 305, and month 12,
                // day 25 gives 1225.
                Integer mothday = Integer.valueOf(moth+ ""+ DiaryDate.getStr(day));
                intDate.add(mothday);
                map_all.put(moth, intDate);
            }


        }
        return map_all;

    }
    /**
     * Returns null when dateStr cannot be parsed, after printing the stack trace, so callers must
     * check for null. The parse is lenient by default, so an out-of-range month such as 13 rolls
     * over into the next year instead of failing.
     */
    @SuppressLint("SimpleDateFormat")
    public static java.util.Date StrToDate(String dateStr){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date=null;
        try {
        date = format.parse(dateStr);
        } catch (ParseException e) {
         e.printStackTrace();
        }
        return date; 
    }

}
