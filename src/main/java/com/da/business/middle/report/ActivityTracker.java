/*
 * Counts started activities to see when the app comes back to the foreground. Only the started and
 * stopped callbacks do anything. The upload call goes through the core's risk field.
 */
package com.da.business.middle.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.da.business.middle.BusinessMiddleEnd;
import com.da.business.middle.core.Core;

/**
 * Follows the app's activities: when the app comes back to the foreground after the middle end started,
 * the events still queued get another upload.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old value, so only the step from 0 to 1, such as the first
        // activity after all were stopped, triggers anything; later starts only count.
        if (startedCount++ == 0) {
            Core core = BusinessMiddleEnd.getInstance().core;
            // Skipped while core is null or not started, so a return to the foreground before
            // startup does nothing.
            if (core != null && core.started) {
                core.risk.start();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative when a stop arrives without a counted start.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
