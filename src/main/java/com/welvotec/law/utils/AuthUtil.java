/*
 * Copies request parameters into a new map, which is empty when the input is null, and joins a map
 * into key=value pairs separated by "&". Joining follows HashMap iteration order and applies no
 * URL encoding, so an empty map gives an empty string.
 */
package com.welvotec.law.utils;

import java.util.HashMap;
import java.util.Map;

public class AuthUtil {

    /**
     * 请求参数
     */
    public static HashMap<String, String> getParams(HashMap<String, String> params) {
        HashMap<String, String> result = new HashMap<>();
        if (params != null) {
            result.putAll(params);
        }
        return result;
    }

    public static String toString(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
}
