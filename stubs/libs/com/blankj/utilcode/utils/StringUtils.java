// Stand-in for AndroidUtilCode 1.x (not served in this API): StringUtils, the empty check the code calls.
package com.blankj.utilcode.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
