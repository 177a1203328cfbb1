/*
 * Substitutes display text for null or empty server strings: a word meaning unknown, a word
 * meaning none yet, or the empty string.
 */
package com.welvotec.law.utils;

import com.blankj.utilcode.utils.StringUtils;

/**
 * 字符串处理公共方法
 */
public class StringTool {

    //服务端返回的字符串为空时显示默认值
    public static String getDefaultStr(String str)
    {
        return StringUtils.isEmpty(str)?"未知":str;
    }

    //服务端返回的字符串为空时显示默认值
    public static String getDefaultStr2(String str)
    {
        return StringUtils.isEmpty(str)?"暂无":str;
    }


    //空字符串转为""
    public static String getString(String str)
    {
        // Turns null into the empty string; an empty input is returned unchanged anyway.
        return StringUtils.isEmpty(str)?"":str;
    }


}
