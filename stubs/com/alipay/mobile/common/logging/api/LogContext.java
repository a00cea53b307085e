// Stand-in for mPaaS's log context: the running bitness and the hot-patch version it reports.
package com.alipay.mobile.common.logging.api;

import android.os.Process;

public class LogContext {
    private String hotpatchVersion;
    private String hotpatchDesc;

    public int runningBit() {
        return Process.is64Bit() ? 64 : 32;
    }

    public String getHotpatchVersion() {
        return hotpatchVersion;
    }

    public String getHotpatchDesc() {
        return hotpatchDesc;
    }
}
