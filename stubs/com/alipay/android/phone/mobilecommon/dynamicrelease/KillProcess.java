// Stand-in for mPaaS dynamic release's restart control (mPaaS is served by no registry): whether a restart is due, and a pause count.
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class KillProcess {
    private static KillProcess instance;
    private final AtomicInteger paused = new AtomicInteger();

    public static synchronized KillProcess getInstance(Context context) {
        if (instance == null) {
            instance = new KillProcess();
        }
        return instance;
    }

    /** Remembers that the app must restart for a patch to take effect. */
    public static void setNeedRestart(Context context, boolean needRestart) {
        context.getSharedPreferences("DynamicReleaseKill", Context.MODE_PRIVATE).edit().putBoolean("needRestart", needRestart).apply();
    }

    public void pauseKillProcess() {
        paused.incrementAndGet();
    }

    public void resumeKillProcess() {
        paused.decrementAndGet();
    }
}
