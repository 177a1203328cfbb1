/*
 * Wraps Gson for JSON conversion with one fixed date pattern, applied both when parsing and when
 * writing. The pattern is four digits of year, then two each of month, day, hour, minute and
 * second, with no separators. Each call builds a fresh Gson.
 */
package com.welvotec.law.utils;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Gson解析处理类
 */
public class GsonUtils {

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create().fromJson(json, classOfT);
    }

    /**
     * Use this overload with a Type token for generic targets such as lists, whose element type a
     * Class cannot carry.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create().toJson(src, typeOfSrc);
    }
}
