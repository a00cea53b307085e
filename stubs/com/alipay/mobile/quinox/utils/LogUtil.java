// Stand-in for mPaaS quinox's LogUtil: writes to android.util.Log.
package com.alipay.mobile.quinox.utils;

import android.util.Log;

public class LogUtil {
    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
