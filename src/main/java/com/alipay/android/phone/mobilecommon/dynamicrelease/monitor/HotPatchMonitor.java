/*
 * Records one monitoring behaviour event tagged "dynamicReleaseMonitor" that carries the seed id,
 * the user-case id and param1 as text, then mirrors the event to the trace log.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.monitor;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

public class HotPatchMonitor {
    private static final String TAG = "HotPatchMonitor";

    public static void record(String seedId, String userCaseId, long param1) {
        Behavor behavor = new Behavor();
        behavor.setBehaviourPro("dynamicReleaseMonitor");
        behavor.setSeedID(seedId);
        behavor.setUserCaseID(userCaseId);
        behavor.setParam1(String.valueOf(param1));
        LoggerFactory.getBehavorLogger().event(null, behavor);
        // In the trace line, the labels type, phase and id stand for seedId, userCaseId and
        // param1.
        LoggerFactory.getTraceLogger().info(TAG, new StringBuilder("record ")
            .append("type:").append(seedId)
            .append(" phase:").append(userCaseId)
            .append(" id:").append(param1)
            .toString());
    }
}
