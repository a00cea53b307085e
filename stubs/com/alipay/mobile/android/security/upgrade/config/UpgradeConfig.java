// Stand-in for mPaaS upgrade's settings (mPaaS is served by no registry): no user and no page list are set.
package com.alipay.mobile.android.security.upgrade.config;

public class UpgradeConfig {
    private static final UpgradeConfig INSTANCE = new UpgradeConfig();

    public static UpgradeConfig getInstance() {
        return INSTANCE;
    }

    /** Empty: no user signs in through the upgrade SDK. */
    public String getCurrentUserId() {
        return "";
    }

    public String[] getCanAlertPages() {
        return new String[0];
    }
}
