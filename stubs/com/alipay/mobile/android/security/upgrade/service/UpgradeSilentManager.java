// Stand-in for mPaaS upgrade's silent upgrade (mPaaS is served by no registry): no silent upgrade is kept, so there is nothing to remove.
package com.alipay.mobile.android.security.upgrade.service;

public class UpgradeSilentManager {
    public static void removeUpgradeInfoForSilent() {
    }
}
