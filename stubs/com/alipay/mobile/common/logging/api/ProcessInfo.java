// Stand-in for mPaaS's process info (mPaaS is served by no registry): the process named after the package is the main one.
package com.alipay.mobile.common.logging.api;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.alipay.mobile.quinox.utils.ContextHolder;

import java.util.Collections;
import java.util.Map;

public class ProcessInfo {
    public String getProcessName() {
        Context context = ContextHolder.getContext();
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (name == null && context != null) {
            name = context.getApplicationInfo().processName;
        }
        return name;
    }

    public boolean isMainProcess() {
        Context context = ContextHolder.getContext();
        String name = getProcessName();
        return context == null || name == null || name.equals(context.getPackageName());
    }

    public boolean isLiteProcess() {
        String name = getProcessName();
        return name != null && name.contains(":lite");
    }

    public boolean isToolsProcess() {
        String name = getProcessName();
        return name != null && name.endsWith(":tools");
    }

    /** The framework records no start reason here. */
    public Map<String, String> getStartupReason() {
        return Collections.emptyMap();
    }

    /** The extras the framework started this process with; a quinoxless start has none. */
    public android.os.Bundle getStartupBundle() {
        return null;
    }
}
