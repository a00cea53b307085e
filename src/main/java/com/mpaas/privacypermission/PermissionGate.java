/*
 * Holds app startup until the user accepts the privacy terms, then runs the callbacks waiting for
 * that event. createInstance builds the shared instance only when PrivacyUtil.NEW_PRIVACY is set.
 * It registers an activity lifecycle listener and a receiver for the agreement broadcast, and
 * subscribes to the launcher's wait-init notifications. waitForUserConform releases mPreInit, then
 * may block on mPermissionGate; update counts that latch down once the main thread reports it is
 * waiting on init. notifyPrivacyAgreed runs the callbacks registered so far on a new thread and
 * empties the set.
 */
package com.mpaas.privacypermission;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionGate implements Observer {
    public static final String TAG = "PermissionGate";

    private static PermissionGate sInstance;

    /**
     * One-shot latch counted down at the start of waitForUserConform, so code waiting on
     * getPreInitCountDownLatch resumes once that call has begun.
     */
    private CountDownLatch mPreInit = new CountDownLatch(1);
    /**
     * waitForUserConform blocks on this latch, and in this class only update counts it down. A
     * latch cannot be reset, so once it is released every later await returns at once.
     */
    private CountDownLatch mPermissionGate = new CountDownLatch(1);

    /**
     * True only while a thread is blocked on mPermissionGate; for callers other than QUINOX it
     * makes shouldWaitForUserConfirm answer true.
     */
    private volatile AtomicBoolean misWaitingUserConform = new AtomicBoolean(false);
    /**
     * Last value that update received on the main thread; while it is true, waitForUserConform
     * does not block.
     */
    private volatile AtomicBoolean mIsWaitingInitOnMainThread = new AtomicBoolean(false);
    private final Context mApplicationContext;
    /**
     * A set, so registering the same callback twice adds it once; its copy-on-write storage lets
     * register, unregister and the snapshot in notifyPrivacyAgreed run from different threads.
     */
    private final CopyOnWriteArraySet<PrivacyCallback> mPrivacyCallbacks = new CopyOnWriteArraySet<>();
    private final PPLifeCycle mPermissionGateActivityLifeCycle = new PPLifeCycle();
    private  MicroApplicationContext mMicroApplicationContext;

    private PermissionGate(Application application) {
        mApplicationContext = application;
        application.registerActivityLifecycleCallbacks(mPermissionGateActivityLifeCycle);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mpaas.android.tos.PrivacyAgreed");
        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(new TOSBroadcastReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 only senders holding the app's signature permission reach it.
            application.registerReceiver(new TOSBroadcastReceiver(), intentFilter,
                    application.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public class TOSBroadcastReceiver extends BroadcastReceiver {
        private TOSBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Agreement is recorded in PrivacyUtil before the callbacks are started, so by the
            // time they run the flag is already set.
            PrivacyUtil.setAgreed(ContextHolder.getContext(), true);
            notifyPrivacyAgreed();
        }
    }

    /**
     * 初始化 PermissionGate
     * 全局只需要调用一次
     *
     * @param application Application
     */
    public static void createInstance(Application application) {
        // Without NEW_PRIVACY no instance is built and getInstance returns null, so callers must
        // check for null.
        if (!PrivacyUtil.NEW_PRIVACY) {
            return;
        }
        if (sInstance != null) {
            return;
        }
        sInstance = new PermissionGate(application);
        // If subscribing fails, the failure is only logged. The launcher then never calls update,
        // and nothing in this class counts mPermissionGate down.
        try {
            LauncherApplicationAgent.addWaitInitObserver(sInstance);
        } catch (Throwable e) {
            TraceLogger.w(TAG, "addWaitInitObserver fail:" + e);
        }
    }

    /**
     * Values passed to shouldWaitForUserConfirm; QUINOX only looks at the dialog check, while the
     * other values also report a wait that is in progress.
     */
    public @interface Caller {
        int QUINOX = 1;
        int LOGIN_GUIDE_HELPER = 2;
        int WAIT_FOR_USER_CONFIRM = 3;
    }

    public static PermissionGate getInstance() {
        return sInstance;
    }

    public CountDownLatch getPermissionGateCountDownLatch() {
        return mPermissionGate;
    }

    public PPLifeCycle getPermissionGateActivityLifeCycle() {
        return mPermissionGateActivityLifeCycle;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }

    public CountDownLatch getPreInitCountDownLatch() {
        return mPreInit;
    }

    /**
     * 通知隐私协议同意
     */
    public void notifyPrivacyAgreed() {
        TraceLogger.d(TAG, "notifyPrivacyAgreed() called");
        // With no callbacks registered it returns early, so DeviceInfo is not created or refreshed
        // either.
        if (mPrivacyCallbacks.isEmpty()) {
            return;
        }
        // The set is copied and then cleared, so each callback registered before this point runs
        // once. One registered later waits for the next notification.
        final PrivacyCallback[] callbacks = mPrivacyCallbacks.toArray(new PrivacyCallback[0]);
        mPrivacyCallbacks.clear();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // DeviceInfo is set up before any callback runs, on a separate thread so the
                // receiver's caller is not held up by the callbacks.
                DeviceInfo.createInstance(mApplicationContext);
                DeviceInfo.getInstance().refreashUtDid();
                for (PrivacyCallback callback : callbacks) {
                    TraceLogger.d(TAG, "onTermsOfUseAgreed: " + callback);
                    callback.onTermsOfUseAgreed();
                }
            }
        }, "onTermsOfUseAgreed-callback").start();
    }

    /**
     * 注册隐私协议回调
     *
     * @param callback PrivacyCallback
     */
    public void registerPrivacyCallback(PrivacyCallback callback) {
        TraceLogger.d(TAG, "registerPrivacyCallback: " + callback);
        if (callback != null) {
            mPrivacyCallbacks.add(callback);
        }
    }

    /**
     * 判断是否需要等待用户确认隐私协议
     *
     * @param context Context
     * @param caller QUINOX/LOGIN_GUIDE_HELPER/WAIT_FOR_USER_CONFIRM
     * @return true:需要等待 false:不需要等待
     */
    public boolean shouldWaitForUserConfirm(Context context, @Caller int caller) {
        TraceLogger.d(TAG, "shouldWaitForUserConfirm: context=" + context + ", caller=" + caller);
        if (caller == Caller.QUINOX && !PrivacyUtil.NEW_PRIVACY) {
            return false;
        }
        // The dialog check applies to every caller; for example, a user who has not yet accepted
        // the terms gives true even for QUINOX.
        if (CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(context)) {
            TraceLogger.d(TAG, "should show TOS dialog");
            return true;
        }
        // Once the dialog is no longer needed, other callers still get true while
        // waitForUserConform is blocked. For example, LOGIN_GUIDE_HELPER called during that
        // blocked window gets true.
        if (caller == Caller.QUINOX) {
            return false;
        }
        if (misWaitingUserConform.get()) {
            TraceLogger.d(TAG, "misWaitingUserConform is true");
            return true;
        }
        return false;
    }

    /**
     * 取消注册隐私协议回调
     *
     * @param callback PrivacyCallback
     */
    public void unregisterPrivacyCallback(PrivacyCallback callback) {
        TraceLogger.d(TAG, "unregisterPrivacyCallback: " + callback);
        if (callback != null) {
            mPrivacyCallbacks.remove(callback);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Calls that are not on the main thread are ignored.
        if (Looper.getMainLooper() == null || Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        // arg is cast to Boolean, so the observable must pass a non-null Boolean.
        this.mIsWaitingInitOnMainThread.set((Boolean) arg);
        if ((boolean) arg) {
            TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread=" + mIsWaitingInitOnMainThread, new Throwable("stack"));
        } else {
            TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread=" + mIsWaitingInitOnMainThread);
        }
        // When the main thread starts waiting on init, the gate is opened so a thread blocked in
        // waitForUserConform resumes. The getCount check keeps the log to the first release.
        if (mIsWaitingInitOnMainThread.get()) {
            if (getPermissionGateCountDownLatch().getCount() != 0) {
                TraceLogger.w(TAG, "CountDown PermissionGateCountDownLatch, misWaitingUserConform=" + misWaitingUserConform);
                getPermissionGateCountDownLatch().countDown();
            }

            if (misWaitingUserConform.get()) {
            }
        }

    }

    /**
     *  是否等待用户同意隐私协议
     * @param context Context
     * @param microApplicationContext MicroApplicationContext
     */
    public void waitForUserConform(final Context context, MicroApplicationContext microApplicationContext) {
         // The context is stored before mPreInit is released, so code resumed by that latch can
         // already read getMicroApplicationContext.
         mMicroApplicationContext = microApplicationContext;
        mPreInit.countDown();
        TraceLogger.i(TAG, "waitForUserConform() start. mPreInit.countDown()");

        boolean shouldWaitForUserConfirm = shouldWaitForUserConfirm(context, PermissionGate.Caller.WAIT_FOR_USER_CONFIRM);
        TraceLogger.w(TAG, "waitForUserConform().shouldWaitForUserConfirm:" + shouldWaitForUserConfirm + ", mIsWaitingInitOnMainThread:" + mIsWaitingInitOnMainThread);
        if (shouldWaitForUserConfirm) {
            // If the main thread is already waiting on init, the method returns without blocking
            // and without setting the waiting flag.
            if (mIsWaitingInitOnMainThread.get()) {
                return;
            }
            TraceLogger.i(TAG, "mPermissionGate.await() start:" + mPermissionGate.getCount());
            try {
                // The flag is set before await so shouldWaitForUserConfirm reports the wait while
                // it lasts.
                misWaitingUserConform.set(true);
                mPermissionGate.await();
                misWaitingUserConform.set(false);
                TraceLogger.i(TAG, "recover StartupPending and InternalPreparePending monitor");
                // Both StartupSafeguard pending flags are set again only after a normal resume. If
                // await is interrupted, this is skipped and misWaitingUserConform stays true.
                StartupSafeguard.getInstance().setStartupPending(true);
                StartupSafeguard.getInstance().setInternalPreparePending(true);
            } catch (Exception e) {
                TraceLogger.w(TAG, e);
            } finally {
                TraceLogger.i(TAG, "mPermissionGate.await() end");
            }
        }

        TraceLogger.w(TAG, "waitForUserConform() end.");
    }


}
