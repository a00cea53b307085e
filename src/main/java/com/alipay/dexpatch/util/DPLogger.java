/*
 * Thin wrappers over android.util.Log. Each message goes through String.valueOf, so a null message
 * is logged as the text "null".
 */
package com.alipay.dexpatch.util;

import android.util.Log;

public class DPLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs at error level, with the throwable's stack trace after msg.
     */
    public static void printStackTrace(String tag, Throwable t, String msg) {
        Log.e(tag, msg, t);
    }
}
