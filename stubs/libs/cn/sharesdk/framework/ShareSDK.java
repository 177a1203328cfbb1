// Stand-in for ShareSDK (a social sharing service, not served): initSDK only keeps the context.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context;
    }
}
