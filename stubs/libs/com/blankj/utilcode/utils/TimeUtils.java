// Stand-in for AndroidUtilCode 1.x (not served in this API): TimeUtils, the date conversions the code calls
// (default pattern yyyy-MM-dd HH:mm:ss; a string that does not parse gives the time -1, as in 1.x).
package com.blankj.utilcode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date string2Date(String time) {
        try {
            return new Date(new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date(-1);
        }
    }

    public static String date2String(Date time, SimpleDateFormat format) {
        return format.format(time);
    }

    public static String getCurTimeString(SimpleDateFormat format) {
        return date2String(new Date(), format);
    }
}
