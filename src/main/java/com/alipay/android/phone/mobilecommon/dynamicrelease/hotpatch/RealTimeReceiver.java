/*
 * Reacts to framework broadcasts for hotpatch handling. A config-change broadcast starts a
 * background copy of two hotpatch settings into the private "DynamicRelease" preferences; the
 * config service that supplies them is located through reflection. The user-leave-hint and
 * foreground broadcasts each trigger an instant-run patch with a reason string, then notify
 * DexPatchManager with client event 1 or 0 respectively. Failures in these steps are logged rather
 * than rethrown, and an action matching none of the three is only logged.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.hotpatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.euler.andfix.AlipayAndfixManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RealTimeReceiver extends BroadcastReceiver {
    public static final  String ACTION_CONFIG_CHANGED = "com.alipay.mobile.client.CONFIG_CHANGE";
    public static final  String TO_FOREGROUND = "ToForeground";
    public static final  String USER_LEAVEHINT = "UserLeavehint";
    /**
     * Filled on the first patch trigger with the instance returned by the reflective getInstance
     * call, then reused for later triggers on this receiver instance; it stays null if loading
     * fails, so the next trigger tries again.
     */
    Object mAInstantRunManager = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        LoggerFactory.getTraceLogger().info("DynamicRelease", "hotpatch.RealTimeReceiver.onReceive() action=" + action);
        // Config syncing runs on the async executor, which keeps the reflection and preference
        // reads off the thread that delivers the broadcast.
        if (ACTION_CONFIG_CHANGED.equals(action)) {
            AsyncTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    syncHotpatchConfig();
                }
            }, "hotpatch.RealTimeReceiver.syncDynamicReleaseConfig");
        } else if ("com.alipay.mobile.framework.USERLEAVEHINT".equals(action)) {
            // The instant-run trigger goes first, and its own catch means a failure there does not
            // stop the DexPatchManager notification.
            triggerInstantRunPatch(USER_LEAVEHINT);
            try {
                DexPatchManager.getInstance().onClientEvent(1, null);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn("DynamicRelease", e);
            }
        } else if ("com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND".equals(action)) {
            triggerInstantRunPatch(TO_FOREGROUND);
            try {
                DexPatchManager.getInstance().onClientEvent(0, null);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn("DynamicRelease", e);
            }
        }
    }

    private void triggerInstantRunPatch(String reason) {
        try {
            if (mAInstantRunManager == null) {
                mAInstantRunManager = ReflectUtil.invokeMethod(ContextHolder.getContext().getClassLoader().loadClass("com.alipay.instantrun.compat.AInstantRunManager"), "getInstance");
            }
            ReflectUtil.invokeMethod(mAInstantRunManager, "triggerPatch", new Class[] {String.class}, new Object[] {reason});
        } catch (Throwable e) {
            TraceLogger.e("DynamicRelease", e);
        }
    }

    /**
     * Static, so it can run without a receiver instance. The inner try gives the two sync steps
     * one failure handler, and because they run in order, an exception in the force-flag step
     * skips the pattern step; the outer try covers the reflective lookups.
     */
    public static void syncHotpatchConfig() {
        try {
            Object applicationContext = ReflectUtil.invokeMethod(ReflectUtil.invokeMethod("com.alipay.mobile.framework.LauncherApplicationAgent", "getInstance"), "getMicroApplicationContext");
            Object configService = ReflectUtil.invokeMethod(applicationContext, "findServiceByInterface", new Class[] {String.class}, new String[] {"com.alipay.mobile.base.config.ConfigService"});
            if (configService == null) {
                LoggerFactory.getTraceLogger().debug("DynamicRelease", "syncDynamicReleaseConfig configService = null");
                return;
            }
            // The getConfig method is resolved once here and reused for both keys.
            final Method method = configService.getClass().getMethod("getConfig", String.class);
            method.setAccessible(true);
            Context context = (Context) ReflectUtil.invokeMethod(applicationContext, "getApplicationContext");
            SharedPreferences preferences = context.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            try {
                // Both steps share one editor, and each step applies its own change right after
                // writing it.
                syncIsForce2(configService, preferences, editor, method);
                syncPattern2(configService, preferences, editor, method);
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().warn("DynamicRelease", e);
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("DynamicRelease", e);
        }
    }

    private static void syncIsForce2(Object configService, SharedPreferences preferences, SharedPreferences.Editor editor,
        Method method) throws IllegalAccessException, InvocationTargetException {
        String newIsForce = (String)method.invoke(configService, "hotpatch_isforce");
        LoggerFactory.getTraceLogger().debug("DynamicRelease", "syncIsForce(newIsForce=" + newIsForce + ")");
        if (!TextUtils.isEmpty(newIsForce)) {
            // An absent stored flag counts as true. Boolean.parseBoolean yields true only for
            // "true" in any letter case, so a config of "TRUE" against the default writes nothing,
            // while "yes" parses to false and is written.
            boolean oldIsForce = preferences.getBoolean("hotpatch_isforce", true);
            LoggerFactory.getTraceLogger().debug("DynamicRelease", "syncIsForce(oldIsForce=" + oldIsForce + ")");
            boolean newIsForceBool = Boolean.parseBoolean(newIsForce);
            if (newIsForceBool != oldIsForce) {
                editor.putBoolean("hotpatch_isforce", newIsForceBool).apply();
            }
        }
    }

    private static void syncPattern2(Object configService, SharedPreferences preferences, SharedPreferences.Editor editor,
        Method method) throws IllegalAccessException, InvocationTargetException {
        String newPattern = (String)method.invoke(configService, "hotpatch_clean_pattern");
        LoggerFactory.getTraceLogger().debug("DynamicRelease", "syncPattern(newPattern=" + newPattern + ")");
        if (!TextUtils.isEmpty(newPattern)) {
            // An unchanged pattern is neither rewritten nor pushed again; in this class
            // AlipayAndfixManager receives the pattern only when it differs from the stored value.
            String oldPattern = preferences.getString("hotpatch_clean_pattern", null);
            LoggerFactory.getTraceLogger().debug("DynamicRelease", "syncPattern(oldPattern=" + oldPattern + ")");
            if (!TextUtils.equals(newPattern, oldPattern)) {
                editor.putString("hotpatch_clean_pattern", newPattern).apply();
                AlipayAndfixManager.getInstance().setCleanPatchPattern(newPattern);
            }
        }
    }
}
