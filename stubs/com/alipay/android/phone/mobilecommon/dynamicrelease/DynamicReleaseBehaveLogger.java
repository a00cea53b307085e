// Stand-in for mPaaS dynamic release's behaviour log (mPaaS is served by no registry): written through the trace logger.
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.Map;

public class DynamicReleaseBehaveLogger {
    private static final String TAG = "DynamicReleaseBehave";

    public static void writeLog(String type, String version, String bundleVersion, int result, String stage, Map<String, String> params) {
        LoggerFactory.getTraceLogger().info(TAG, type + " " + version + " " + bundleVersion + " " + result + " " + stage + " " + params);
    }

    public static void writeLog(String type, String version, String bundleVersion, int result, String stage, Throwable t, Map<String, String> params) {
        LoggerFactory.getTraceLogger().warn(TAG, type + " " + version + " " + bundleVersion + " " + result + " " + stage + " " + params, t);
    }

    public static void writeInstantRunLog(String type, String version, String bundleVersion, int result, String stage, String desc, Map<String, String> params) {
        LoggerFactory.getTraceLogger().info(TAG, type + " " + version + " " + bundleVersion + " " + result + " " + stage + " " + desc + " " + params);
    }

    public static void writeCoverageLog(Map<String, String> bundleVersions, boolean covered, String biz, String scene) {
        LoggerFactory.getTraceLogger().info(TAG, "coverage " + biz + "/" + scene + " " + covered + " " + bundleVersions);
    }

    public static void writeExceptionLog(String stage, String message, Throwable t) {
        LoggerFactory.getTraceLogger().error(TAG, stage + " " + message, t);
    }
}
