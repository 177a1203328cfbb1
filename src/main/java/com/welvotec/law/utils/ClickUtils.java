/*
 * Rejects taps that come within 500 ms of the last accepted tap.
 */
package com.welvotec.law.utils;

/**
 * 防止快速双击
 */

public class ClickUtils {
    private static long lastClickTime;

    public  static boolean  isFastDoubleClick() {
        boolean isFastClick = false;
        long time = System.currentTimeMillis();
        // Rejected taps leave lastClickTime unchanged: accepted at 1000, taps at 1400 and 1450
        // rejected, 1600 accepted.
        if (time - lastClickTime < 500) {
            isFastClick = true;//防止快速双击
        } else {
            lastClickTime = time;
            isFastClick = false;
        }
        return isFastClick;
    }
}
