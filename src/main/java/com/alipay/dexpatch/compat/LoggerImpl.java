package com.alipay.dexpatch.compat;

import android.util.Log;

public class LoggerImpl {
    /** level is an android.util.Log priority. */
    public static void trace(int level, String tag, String msg) {
        Log.println(level, tag, String.valueOf(msg));
    }
}
