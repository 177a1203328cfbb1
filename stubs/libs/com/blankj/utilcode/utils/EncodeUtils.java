// Stand-in for AndroidUtilCode 1.x (not served in this API): EncodeUtils, the html decode the code calls.
package com.blankj.utilcode.utils;

import android.text.Html;

public class EncodeUtils {

    public static String htmlDecode(String input) {
        return Html.fromHtml(input, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
