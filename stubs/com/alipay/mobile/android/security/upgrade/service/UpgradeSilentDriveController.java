// Stand-in for mPaaS upgrade's silent-upgrade channel list (mPaaS is served by no registry): no channel is blocked.
package com.alipay.mobile.android.security.upgrade.service;

public class UpgradeSilentDriveController {
    public static boolean isInBlackChannel() {
        return false;
    }
}
