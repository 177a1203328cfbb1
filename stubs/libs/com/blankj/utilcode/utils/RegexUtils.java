// Stand-in for AndroidUtilCode 1.x (not served in this API): RegexUtils, the simple mobile-number check
// (1 followed by 10 digits).
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    public static final String REGEX_MOBILE_SIMPLE = "^[1]\\d{10}$";

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }
}
