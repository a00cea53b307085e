// Stand-in for mPaaS's remote logging switches (mPaaS is served by no registry): no remote setting is set, so each key has its default.
package com.alipay.tianyan.mobilesdk;

public class TianyanLoggingStatus {
    public static String getConfigValueByKey(String key, String defaultValue) {
        return defaultValue;
    }

    public static boolean isMonitorBackground() {
        return false;
    }
}
