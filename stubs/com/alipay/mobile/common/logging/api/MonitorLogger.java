// Stand-in for mPaaS's monitor logger (mPaaS is served by no registry): writes to logcat.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import java.util.Map;

public class MonitorLogger {
    public void mtBizReport(String bizName, String subName, String failCode, Map<String, String> params) {
        Log.w("MonitorLogger", bizName + "/" + subName + " " + failCode + " " + params);
    }
}
