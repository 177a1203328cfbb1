/*
 * Turns dates into relative Chinese text such as minutes, hours or days ago, and rewrites date
 * strings into a year-month-day form with Chinese unit characters.
 */
package com.welvotec.law.utils;

import com.blankj.utilcode.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * Units are in milliseconds; a month is fixed at 31 days and a year at 12 such months, 372
     * days, so the longer counts are approximate.
     */
    private static final long minute = 60 * 1000;
    private static final long hour = 60 * minute;
    private static final long day = 24 * hour;
    private static final long month = 31 * day;
    private static final long year = 12 * month;

    /**
     * 传入2017-12-01 12:00:00
     * 转2小时前
     * @param strDate
     * @return
     */
    public static String getTimeFormatText(String strDate) {
        // Empty input gives an empty string. Otherwise the library's string2Date parses the text
        // and the Date overload does the rest.
        return StringUtils.isEmpty(strDate)?"":TimeUtils.getTimeFormatText(com.blankj.utilcode.utils.TimeUtils.string2Date(strDate));
    }

    /**
     * 日期转时间格式
     *
     * @param date 日期
     * @return String
     */
    public static String getTimeFormatText(Date date) {
        String timeStr = null;
        if (date == null) {
            return null;
        }
        // The checks run from the largest unit down and use strict greater-than. For example, 90
        // minutes (5,400,000 ms) passes the hour test and prints 1 with the hour suffix, while
        // exactly 60 minutes falls to the minute branch and prints 60. A future date gives a
        // negative diff and the just-now text.
        long diff = new Date().getTime() - date.getTime();
        long count = 0;
        if (diff > year) {
            count = (diff / year);
            timeStr = count + "年前";
        } else if (diff > month) {
            count = (diff / month);
            timeStr = count + "个月前";
        } else if (diff > day) {
            count = (diff / day);
            timeStr = count + "天前";
        } else if (diff > hour) {
            count = (diff / hour);
            timeStr = count + "小时前";
        } else if (diff > minute) {
            count = (diff / minute);
            timeStr = count + "分钟前";
        } else {
            timeStr = "刚刚";
        }
        return timeStr;
    }

    /**
     * 日期字符串转为yyyy年MM月dd日
     * @param strDate
     * @return
     */
    public static String parserDate(String strDate) {
        // Empty input returns an empty string; otherwise the string is parsed and then formatted
        // with a new formatter built on every call.
        return   StringUtils.isEmpty(strDate)?"": com.blankj.utilcode.utils.TimeUtils.date2String(
                com.blankj.utilcode.utils.TimeUtils.string2Date(strDate),new SimpleDateFormat("yyyy年MM月dd日")
        );
    }
}
