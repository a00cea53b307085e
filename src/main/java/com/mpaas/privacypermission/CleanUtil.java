/*
 * Helpers that end the current process: killSelf kills it directly, while killSelfNoRestart
 * flushes logs and starts CleanInstrumentation with its kill flag set.
 */
package com.mpaas.privacypermission;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.Callback;
import com.alipay.mobile.quinox.utils.TraceLogger;

public class CleanUtil {

    static final String TAG = "ProcessReset";

    public static void killSelf() {
        killSelf(null);
    }

    /**
     * Calls the callback with true before killing, since nothing runs afterwards. If killing or
     * the callback throws, the error is logged and the callback gets false, so a callback that
     * throws is called twice.
     */
    public static void killSelf(@Nullable final Callback<Boolean> callback) {
        try {
            int pid = Process.myPid();
            if (callback != null) {
                callback.onCallback(true);
            }
            Process.killProcess(pid);
            System.exit(0);
        } catch (Throwable t) {
            TraceLogger.w(TAG, t);
            if (callback != null) {
                callback.onCallback(false);
            }
        }
    }

    /**
     * Unwraps one ContextWrapper level and returns any other context unchanged.
     */
    private static Context getContextImpl(Context context) {
        if (context instanceof ContextWrapper) {
            return ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    @Keep
    public static void killSelfNoRestart(@NonNull Context context) {
        try {
            TraceLogger.d(TAG, "killSelfNoRestart");
            // Flushes pending logs first, because the process may end soon after the
            // instrumentation starts.
            LoggerFactory.getLogContext().flush(true);
            ComponentName componentName = new ComponentName(context, CleanInstrumentation.class);
            Bundle args = new Bundle();
            args.putBoolean(CleanInstrumentation.KEY_PRIVACY_KILL_SELF, true);
            context.startInstrumentation(componentName, null, args);
        } catch (Throwable e) {
            // Failures are logged and never thrown, so callers such as PPLifeCycle.exitApp still
            // go on to killSelf.
            TraceLogger.e(TAG, "killSelfNoRestart", e);
        }
    }
}
