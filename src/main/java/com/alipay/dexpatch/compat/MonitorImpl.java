/*
 * Forwards footprint and business-report monitoring events to a monitor logger that is found by
 * reflection, and buffers them until that logger is ready. The two interface methods pass straight
 * to the synchronized record methods. While loggerInited is false, those methods append a
 * MonitorInfo to a shared pending list. Once noteLoggerInited has looked up the logger and its two
 * methods, it sets the flag and replays the list in arrival order, then clears it. Every method
 * that touches the static state is static synchronized, so the class lock guards all of it.
 */
package com.alipay.dexpatch.compat;

import android.content.Context;
import android.util.Log;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.util.DPMonitor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonitorImpl implements DPMonitor.DPMonitorImpl {
    /**
     * Tags buffered entries that are replayed through recordFootprint; buffered business reports
     * use the literal 1 instead.
     */
    public static final int TYPE_FOOTPRINT = 0;

    private static boolean loggerInited = false;
    private static Object monitorLogger = null;
    private static Method footprintMethod = null;
    private static Method mtBizReportMethod = null;

    /**
     * One buffered event; business reports leave detail and value null.
     */
    public static class MonitorInfo {
        int type;
        String category;
        String action;
        String target;
        String detail;
        String value;
        Map<String, String> extras;

        private MonitorInfo() {}
    }

    private static final List<MonitorInfo> pendingInfos = new ArrayList<MonitorInfo>();

    private static synchronized void recordFootprint(String category, String action, String target, String detail, String value, Map<String, String> extras) {
        // Buffer until the logger is available, keeping at most 1000 entries
        if (!loggerInited) {
            MonitorInfo info = new MonitorInfo();
            info.type = TYPE_FOOTPRINT;
            info.category = category;
            info.action = action;
            info.target = target;
            info.detail = detail;
            info.value = value;
            info.extras = extras;

            pendingInfos.add(info);
            // Dropping index 0 once the list passes 1000 keeps the newest 1000: the 1001st add
            // makes the size 1001, the oldest entry is removed, and the size is back to 1000.
            if (pendingInfos.size() > 1000) {
                pendingInfos.remove(0);
            }

            return;
        }

        try {
            // After init, a failed lookup leaves these null and events are dropped without notice;
            // any error from invoke is logged at level 4 and swallowed, so callers never see it.
            if (monitorLogger != null && footprintMethod != null) {
                footprintMethod.invoke(monitorLogger, category, action, target, detail, value, extras);
            }
        } catch (Throwable t) {
            LoggerImpl.trace(4, "DexP.MonitorImpl", Log.getStackTraceString(t));
        }
    }

    private static synchronized void recordBizReport(String category, String action, String target, Map<String, String> extras) {
        if (!loggerInited) {
            MonitorInfo info = new MonitorInfo();
            info.type = 1;
            info.category = category;
            info.action = action;
            info.target = target;
            info.extras = extras;

            pendingInfos.add(info);
            if (pendingInfos.size() > 1000) {
                pendingInfos.remove(0);
            }

            return;
        }

        try {
            if (monitorLogger != null && mtBizReportMethod != null) {
                mtBizReportMethod.invoke(monitorLogger, category, action, target, extras);
            }
        } catch (Throwable t) {
            LoggerImpl.trace(4, "DexP.MonitorImpl", Log.getStackTraceString(t));
        }
    }

    /**
     * Until this runs, every event is only buffered; the replay below is the only path that
     * delivers buffered events.
     */
    public static synchronized void noteLoggerInited() {
        try {
            Context context = DexPatchManager.getInstance().getContext();
            ClassLoader classLoader = context.getClassLoader();
            Class<?> loggerFactoryCls = classLoader.loadClass("com.alipay.mobile.common.logging.api.LoggerFactory");
            Method getMonitorLogger = loggerFactoryCls.getMethod("getMonitorLogger");
            getMonitorLogger.setAccessible(true);
            // The Class object is passed as the receiver; for a static method the receiver is
            // ignored.
            monitorLogger = getMonitorLogger.invoke(loggerFactoryCls);

            Class<?> monitorLoggerCls = monitorLogger.getClass();
            footprintMethod = monitorLoggerCls.getMethod("footprint", String.class, String.class, String.class, String.class, String.class, Map.class);
            footprintMethod.setAccessible(true);
            mtBizReportMethod = monitorLoggerCls.getMethod("mtBizReport", String.class, String.class, String.class, Map.class);
            mtBizReportMethod.setAccessible(true);
        } catch (Throwable t) {
            LoggerImpl.trace(4, "DexP.MonitorImpl", Log.getStackTraceString(t));
        }

        // Set even when the lookup threw, so later events stop piling up. Set before the replay so
        // the record calls below deliver instead of appending to the list being iterated, which
        // would throw ConcurrentModificationException.
        loggerInited = true;

        // The replay re-enters the synchronized record methods on the same thread, which the
        // reentrant class lock allows.
        for (MonitorInfo it : pendingInfos) {
            if (it.type == TYPE_FOOTPRINT) {
                recordFootprint(it.category, it.action, it.target, it.detail, it.value, it.extras);
            } else if (it.type == 1) {
                recordBizReport(it.category, it.action, it.target, it.extras);
            }
        }

        pendingInfos.clear();
    }

    @Override
    public void footprint(String category, String action, String target, String detail, String value, Map<String, String> extras) {
        recordFootprint(category, action, target, detail, value, extras);
    }

    @Override
    public void mtBizReport(String bizType, String appId, String userId, Map<String, String> dataMap) {
        recordBizReport(bizType, appId, userId, dataMap);
    }

}
