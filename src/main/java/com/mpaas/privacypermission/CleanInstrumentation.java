/*
 * Instrumentation subclass that reads the process's instrumentation arguments at construction and
 * later replays saved state through pluggable recovery classes. The constructor reflectively takes
 * the arguments Bundle from the current ActivityThread's bound application. It records the preload
 * origin, may kill the process at once, and publishes itself in a static field. restoreState is
 * then called on a worker thread with a class loader that can load the listed RecoverEntry
 * classes. Each listed class is instantiated and handed the saved Bundle.
 */
package com.mpaas.privacypermission;

import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CleanInstrumentation extends Instrumentation {

    private final static String TAG = "CleanInstrumentation";

    private Bundle mArgs;
    public static final String KEY_SAVED_INSTANCE_STATE = "clean_saved_instance_state";

    public static final String KEY_RECOVER_STATE_ENTRIES = "clean_recover_state_entries";
    public static final String KEY_ORIGIN_PRELOAD_BY = "clean_origin_preload_by";
    public static final String KEY_PRIVACY_KILL_SELF = "privacy_kill_self";

    /**
     * Holds the most recently constructed instance; it stays null until the constructor runs.
     */
    public static CleanInstrumentation sInstance;
    public CleanInstrumentation () {
        super();
        sInstance = this;

        // Any Exception from the reflection is swallowed, and a non-Bundle value is ignored;
        // either way mArgs stays null and restoreState does nothing.
        try {
            final Object activityThread = ReflectUtil.invokeMethod("android.app.ActivityThread", "currentActivityThread");
            Object boundApplication = ReflectUtil.getFieldValue(activityThread, "mBoundApplication");
            Object instrumentationArgs = ReflectUtil.getFieldValue(boundApplication, "instrumentationArgs");
            if (instrumentationArgs instanceof Bundle) {
                mArgs = (Bundle)instrumentationArgs;
                String originPreloadBy = mArgs.getString(KEY_ORIGIN_PRELOAD_BY);
                // A missing or empty origin falls back to the fixed marker "auto-clean-ins".
                if (!TextUtils.isEmpty(originPreloadBy)) {
                    SystemUtil.setPreloadBy(originPreloadBy);
                } else {
                    SystemUtil.setPreloadBy("auto-clean-ins");
                }

                boolean needKill = mArgs.getBoolean(KEY_PRIVACY_KILL_SELF, false);
                // Defaults to false, so the process is killed only when the flag is present and
                // true.
                if (needKill) {
                    Log.d(TAG, "kill self");
                    Process.killProcess(Process.myPid());
                }

            }
        } catch (Exception ignore) {

        }
    }

    @Nullable
    public static CleanInstrumentation getInstance() {
        return sInstance;
    }

    @WorkerThread
    public void restoreState(ClassLoader loader) {
        if (mArgs != null) {
            Bundle savedState = mArgs.getBundle(KEY_SAVED_INSTANCE_STATE);
            if (savedState != null) {
                // The loader must be set before reading values, so the Bundle can unparcel classes
                // that only this loader knows.
                savedState.setClassLoader(loader);
                ArrayList<String> recoverEntries = savedState.getStringArrayList(KEY_RECOVER_STATE_ENTRIES);
                LoggerFactory.getTraceLogger().info(TAG, "recover entries:" + Arrays.toString(
                        recoverEntries == null ? new String[0] : recoverEntries.toArray()));
                // Both a missing list and an empty one end recovery without touching any entry.
                if (recoverEntries == null || recoverEntries.isEmpty()) {
                    return;
                }
                for (String className : recoverEntries) {
                    try {
                        // Passing true runs the class's static initializers, and newInstance needs
                        // an accessible no-argument constructor.
                        Class<?> entryClass = Class.forName(className, true, loader);
                        if (RecoverEntry.class.isAssignableFrom( entryClass)) {
                            RecoverEntry recoverEntry = (RecoverEntry) entryClass.newInstance();
                            recoverEntry.onRecover(savedState);
                            LoggerFactory.getTraceLogger().info(TAG, className + " recover success.");
                        } else {
                            LoggerFactory.getTraceLogger().warn(TAG, className
                                    + " is not assignable from " + RecoverEntry.class.getName() + ", abort recovery.");
                        }
                    } catch (Throwable throwable) {
                        LoggerFactory.getTraceLogger().warn(TAG, throwable);
                    }
                }
            }
        }
    }
}
