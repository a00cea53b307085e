// Stand-in for mPaaS's app info (mPaaS is served by no registry).
package com.alipay.mobile.common.info;

import android.content.Context;

public class AppInfo {
    private final Context context;

    private AppInfo(Context context) {
        this.context = context;
    }

    public static AppInfo createInstance(Context context) {
        return new AppInfo(context);
    }

    public String getmProductVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** The app names no distribution channel. */
    public String getmChannels() {
        return "";
    }
}
