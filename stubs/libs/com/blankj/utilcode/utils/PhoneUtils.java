// Stand-in for AndroidUtilCode 1.x (not served in this API): PhoneUtils, the device id (IMEI) from TelephonyManager.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getDeviceId() : null;
    }
}
