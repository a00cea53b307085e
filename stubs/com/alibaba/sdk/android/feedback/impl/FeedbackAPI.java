// Stand-in for the Alibaba Cloud feedback SDK's FeedbackAPI (served by no registry): keeps the user's nick and the permission interceptors the app gives it; its feedback page is an outside service and opens nothing here.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackAPI {
    public static String userNick;
    public static final Map<String, IPermissionRequestInterrupt> permissionInterrupts = new HashMap<>();
    /** How many times the feedback page was asked for. */
    public static int feedbackPagesOpened;

    private FeedbackAPI() {
    }

    /** The feedback service is outside: its keys are not kept. */
    public static void init(Application app, String key, String secret) {
    }

    public static void setPermissionInterrupt(String permission, IPermissionRequestInterrupt interrupt) {
        permissionInterrupts.put(permission, interrupt);
    }

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    public static void openFeedbackActivity() {
        feedbackPagesOpened++;
    }

    /** No feedback reaches the stand-in, so none is unread; the answer comes later on the main looper, as the SDK's does. */
    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0));
    }
}
