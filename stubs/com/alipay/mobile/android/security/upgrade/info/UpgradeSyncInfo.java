// Stand-in for mPaaS upgrade's pushed update info (mPaaS is served by no registry).
package com.alipay.mobile.android.security.upgrade.info;

public class UpgradeSyncInfo {
    public String downloadURL;
    public String fullMd5;
    public String guideMemo;
    public String newestVersion;
    public int resultStatus;
    public String upgradeVersion;
    public String netType;
    public String userId;
    public int isWifi;
    public int silentType;
}
