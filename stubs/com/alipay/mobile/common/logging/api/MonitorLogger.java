// Stand-in for mPaaS's monitor logger: business traces and reports go to android.util.Log.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import java.util.Map;

public class MonitorLogger {
    private static final String TAG = "MonitorLogger";

    public void keyBizTrace(String bizType, String subName, String msg, Map<String, String> params) {
        Log.i(TAG, bizType + "/" + subName + ": " + msg + (params == null ? "" : " " + params));
    }

    public void footprint(String category, String action, String target, String detail, String value, Map<String, String> extras) {
        Log.i(TAG, category + "/" + action + "/" + target + ": " + detail + "=" + value + (extras == null ? "" : " " + extras));
    }

    public void mtBizReport(String bizType, String subName, String failCode, Map<String, String> params) {
        Log.i(TAG, bizType + "/" + subName + "/" + failCode + (params == null ? "" : " " + params));
    }
}
