// Stand-in for mPaaS quinox's StartupSafeguard: whether the last start crashed (the quinoxless start keeps no crash record).
package com.alipay.mobile.quinox.startup;

public class StartupSafeguard {
    private static final StartupSafeguard INSTANCE = new StartupSafeguard();

    public static StartupSafeguard getInstance() {
        return INSTANCE;
    }

    public boolean isStartupCrash() {
        return false;
    }
}
