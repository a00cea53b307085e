/*
 * Holds only the DPMonitorImpl callback type, through which DexPatch hands off its monitoring
 * events.
 */
package com.alipay.dexpatch.util;

import java.util.Map;

public class DPMonitor {
    /** Where DexPatch's monitoring events go. */
    public interface DPMonitorImpl {
        void footprint(String category, String action, String target, String detail, String value, Map<String, String> extras);

        void mtBizReport(String bizType, String appId, String userId, Map<String, String> dataMap);
    }
}
