// Stand-in for mPaaS's log context (mPaaS is served by no registry): the values logs are tagged with, kept in memory.
package com.alipay.mobile.common.logging.api;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.quinox.utils.ContextHolder;

public class LogContext {
    private String hotpatchVersion;
    private String hotpatchDesc;
    private String hotpatchBundleVersion;

    public int runningBit() {
        return android.os.Process.is64Bit() ? 64 : 32;
    }

    public Context getApplicationContext() {
        return ContextHolder.getContext();
    }

    public String getHotpatchVersion() {
        return hotpatchVersion;
    }

    public void setHotpatchVersion(String hotpatchVersion) {
        this.hotpatchVersion = hotpatchVersion;
    }

    public String getHotpatchDesc() {
        return hotpatchDesc;
    }

    public void setHotpatchDesc(String hotpatchDesc) {
        this.hotpatchDesc = hotpatchDesc;
    }

    public String getHotpatchBundleVersion() {
        return hotpatchBundleVersion;
    }

    public void setHotpatchBundleVersion(String hotpatchBundleVersion) {
        this.hotpatchBundleVersion = hotpatchBundleVersion;
    }

    /** The app's version name. */
    public String getProductVersion() {
        Context context = ContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public String getProductId() {
        Context context = ContextHolder.getContext();
        return context == null ? null : context.getPackageName();
    }

    /** No user signs in through the framework. */
    public String getUserId() {
        return null;
    }

    public void notifyClientEvent(String event, Object param) {
        Log.i("LogContext", "client event " + event);
    }

    /** There is no log server: the upload is only noted. */
    public void upload(String type) {
        Log.i("LogContext", "upload " + type);
    }

    public void flush(boolean sync) {
    }
}
