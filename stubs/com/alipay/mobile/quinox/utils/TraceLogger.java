// Stand-in for mPaaS quinox's TraceLogger: writes to android.util.Log.
package com.alipay.mobile.quinox.utils;

import android.util.Log;

public class TraceLogger {
    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }
}
