// Stand-in for mPaaS's activity helper (mPaaS is served by no registry): asks the system whether this process is in front.
package com.alipay.mobile.framework.app.ui;

import android.app.ActivityManager;

public class ActivityHelper {
    public static boolean isBackgroundRunning() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
