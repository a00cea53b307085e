// Stand-in for mPaaS's process info: which process this is, from the process name.
package com.alipay.mobile.common.logging.api;

import android.app.Application;
import android.os.Bundle;

public class ProcessInfo {
    /** The main process carries the package name alone; other processes add ":name". */
    public boolean isMainProcess() {
        String name = Application.getProcessName();
        return name == null || !name.contains(":");
    }

    /** The extras the framework started this process with; a quinoxless start has none. */
    public Bundle getStartupBundle() {
        return null;
    }
}
