// Stand-in for mPaaS quinox's start watchdog (mPaaS is served by no registry): the pending flags it watches.
package com.alipay.mobile.quinox.startup;

public class StartupSafeguard {
    private static final StartupSafeguard INSTANCE = new StartupSafeguard();
    private volatile boolean startupPending;
    private volatile boolean internalPreparePending;

    public static StartupSafeguard getInstance() {
        return INSTANCE;
    }

    public void setStartupPending(boolean pending) {
        startupPending = pending;
    }

    public void setInternalPreparePending(boolean pending) {
        internalPreparePending = pending;
    }

    /** The quinoxless start keeps no crash record. */
    public boolean isStartupCrash() {
        return false;
    }
}
