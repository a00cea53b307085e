/*
 * Watches activity lifecycle to gate startup on the terms-of-service dialog and to exit the app
 * when the user leaves without agreeing. Every created activity is added to a shared static list
 * of weak references, which exit() finishes and clears. Start and stop callbacks keep a count;
 * when it falls to zero the status becomes background. Creating the launcher entry activity, when
 * the dialog is due, shows it once the PermissionGate pre-init latch reaches zero and arms a
 * one-shot background check. An ActivityResponsable activity and the dialog result each count down
 * the PermissionGate latch.
 */
package com.mpaas.privacypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.common.logging.api.utils.PrivacyResultCallback;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.app.ui.ActivityResponsable;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 管理 PermissionGate 的 LifeCycle 联动
 */
public class PPLifeCycle implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "PermissionGateLifeCycle";

    static final int STATUS_STARTUP = 0;
    static final int STATUS_BACKGROUND = 1;
    static final int STATUS_FOREGROUND = 2;
    
    /**
     * Starts at STARTUP, turns FOREGROUND on any resume and BACKGROUND when the started count
     * reaches zero; nothing sets it back to STARTUP.
     */
    private int mStatus = STATUS_STARTUP;

    /**
     * 当前 RunningProcess 的 Activity 数
     */
    private int mActiveActivityCount = 0;

    /**
     * Guarded by synchronizing on the list itself. Weak references keep it from holding destroyed
     * activities in memory. Entries leave in onActivityDestroyed or all at once in exit().
     */
    private static final List<WeakReference<Activity>> sWeakActivities = new ArrayList<>();

    /**
     * Agreement is read when killSelfIfNeeded runs, not at construction, so a user who agrees
     * while the dialog is up is not exited.
     */
    public static class KillSelfOnBackground {
        private final Context mContext;
        public KillSelfOnBackground(Context context) {
            mContext = context;
        }

        public void killSelfIfNeeded(Activity activity) {
            boolean userAgreed = PrivacyUtil.isUserAgreed(mContext);
            if (userAgreed) {
                TraceLogger.d(TAG, "agreed terms of service, ok");
                return;
            }
            TraceLogger.d(TAG, "kill self on background");
            exitApp(activity);
        }
    }

    /**
     * Armed when the dialog is shown for an entry activity and cleared after its first use in
     * onActivityStopped, so the check runs at most once per arming.
     */
    private KillSelfOnBackground mKillSelfOnBackground = null;

    public static void exit() {
        synchronized (sWeakActivities) {
            // Cleared references are skipped; every still-live activity is finished, then the list
            // is emptied.
            for (WeakReference<Activity> weakRef : sWeakActivities) {
                Activity activity = weakRef.get();
                if (activity != null) {
                    TraceLogger.e(TAG, activity + ".finish()");
                    activity.finish();
                }
            }
            sWeakActivities.clear();
        }

    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        final String clsName = activity.getClass().getName();
        TraceLogger.d(TAG, "onActivityCreated(" + clsName + ")");
        synchronized (sWeakActivities) {
            WeakReference<Activity> weakActivityRef = new WeakReference<>(activity);
            sWeakActivities.add(weakActivityRef);
        }
        // Returns early, so an ActivityResponsable activity never triggers the dialog even if its
        // class is an entry name.
        if (activity instanceof ActivityResponsable) {
            //定义为ActivityResponsable的activity，在起来后，告知准备工作已完成
            PermissionGate.getInstance().getPermissionGateCountDownLatch().countDown();
            TraceLogger.i(TAG, "0.mPermissionGate.countDown()");
            return;
        }
        // Both conditions must hold: the class name is in ENTRY_ACTIVITY_NAMES and the dialog is
        // still due for this user.
        if (ENTRY_ACTIVITY_NAMES.contains(clsName)
                && CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(activity)) {
            TraceLogger.d(TAG, "onCreated, show TOS dialog");
            showTermOfServiceDialog(activity);
            mKillSelfOnBackground = new KillSelfOnBackground(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        final String clsName = activity.getClass().getName();
        TraceLogger.d(TAG, "onActivityDestroyed(" + clsName + ")");
        synchronized (sWeakActivities) {
            Iterator<WeakReference<Activity>> it = sWeakActivities.iterator();
            while (it.hasNext()) {
                Activity act = it.next().get();
                // Also prunes references whose activity has already been collected.
                if (act == null || act == activity) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        final String clsName = activity.getClass().getName();
        TraceLogger.v(TAG, "onActivityPaused(" + clsName + ")");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        final String clsName = activity.getClass().getName();
        TraceLogger.v(TAG, "onActivityResumed(" + clsName + ")");
        mStatus = STATUS_FOREGROUND;
        TraceLogger.v(TAG, "mStatus = STATUS_FOREGROUND(2)");

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        final String clsName = activity.getClass().getName();
        TraceLogger.v(TAG, "onActivitySaveInstanceState(" + clsName + ")");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        final String clsName = activity.getClass().getName();
        // Example: A starts (1), B starts (2), A stops (1), B stops (0); only B's stop switches to
        // BACKGROUND and runs the armed check with B.
        ++mActiveActivityCount;
        TraceLogger.v(TAG, "onActivityStarted(" + clsName + ") " +
                "mActiveActivityCount=" + mActiveActivityCount);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        final String clsName = activity.getClass().getName();
        --mActiveActivityCount;
        if (mActiveActivityCount == 0) {
            mStatus = STATUS_BACKGROUND;
            TraceLogger.v(TAG, "mStatus = STATUS_BACKGROUND(1)");
            if (mKillSelfOnBackground != null) {
                mKillSelfOnBackground.killSelfIfNeeded(activity);
                mKillSelfOnBackground = null;
            }
        }
        TraceLogger.v(TAG, "onActivityStopped(" + clsName + "), " +
                "mActiveActivityCount=" + mActiveActivityCount +
                ", mStatus=" + mStatus);
    }

    /**
     * 显示用户协议对话框
     * @param activity
     */
    private void showTermOfServiceDialog(Activity activity) {
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        final CountDownLatch preInitCountDownLatch = PermissionGate.getInstance().getPreInitCountDownLatch();
        // A latch already at zero means pre-init is done, so the dialog shows directly on the
        // calling thread.
        if (0L == preInitCountDownLatch.getCount()) {
            TraceLogger.d(TAG, "preInitCountDownLatch is 0, show TOS directly");
            showTermsOfServiceImpl(activity);
        } else {
            TraceLogger.d(TAG, "preInitCountDownLatch > 0, wait to show TOS");

            // The wait runs off the calling thread. Only a weak reference is captured, so a long
            // wait does not keep the activity alive. The dialog is posted back to the activity's
            // UI thread.
            AsyncTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TraceLogger.i(TAG, "tos.mPreInit.await() start.");
                        preInitCountDownLatch.await();
                        TraceLogger.i(TAG, "tos.mPreInit.await() end.");
                        final Activity activity = weakReference.get();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showTermsOfServiceImpl(activity);
                                }
                            });
                        } else {
                            // The activity was collected while waiting, so the dialog is skipped.
                            TraceLogger.e(TAG, "activity recycled ?");
                        }
                    } catch (Throwable t) {
                        TraceLogger.e(TAG, "fail wait pre init latch", t);
                    }
                }
            }, "showTermsOfService");
        }
    }

    /**
     * 显示服务协议和隐私政策
     */
    private void showTermsOfServiceImpl(final Activity activity) {
        TraceLogger.d(TAG, "showTermsOfServiceImpl: " + activity);
        // Both StartupSafeguard pending flags are cleared before the dialog is requested.
        StartupSafeguard.getInstance().setStartupPending(false);
        StartupSafeguard.getInstance().setInternalPreparePending(false);

        PrivacyUtil.getPrivacyListener().showPrivacy(activity, new PrivacyResultCallback() {
            @Override
            public void onResult(boolean agreed) {
                TraceLogger.d(TAG, "onResult: agreed TOS = " + agreed);
                // The latch counts down for both agree and decline; only agreement also sends the
                // broadcast.
                PermissionGate.getInstance().getPermissionGateCountDownLatch().countDown();
                if (agreed) {
                    //用户同意协议之后，发送的广播
                    activity.sendBroadcast(new Intent("com.mpaas.android.tos.PrivacyAgreed"));
                }
            }
        });
    }

    /**
     * Holds a single launcher class name, although it is created with room for two.
     */
    static final HashSet<String> ENTRY_ACTIVITY_NAMES = new HashSet<String>(2);
    static {
        ENTRY_ACTIVITY_NAMES.add("com.alipay.mobile.quinox.LauncherActivity");
    }

    public static final int INITIAL_STATUS = PPLifeCycle.STATUS_STARTUP;

    /**
     * Sends the task to the back, waits 500 ms, finishes all tracked activities, then kills the
     * process. An interrupted sleep is only logged and the exit goes on.
     */
    public static void exitApp(Activity activity) {
        TraceLogger.i(TAG, "exitApp", new Throwable("stack"));
        activity.moveTaskToBack(true);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            Log.d(TAG, "InterruptedException = " + e.getMessage());
            Log.e(TAG, "stack", e);
        }

        exit();
        try {
            // A Throwable from either kill call is logged rather than thrown to the caller.
            CleanUtil.killSelfNoRestart(activity);
            CleanUtil.killSelf();
        } catch (Throwable t) {
            TraceLogger.e(TAG, "fail suicide", t);
        }

    }
}
