// Stand-in for mPaaS upgrade's update info (mPaaS is served by no registry).
package com.alipay.mobile.android.security.upgrade.info;

public class UpdateInfo {
    public String downloadURL;
    public String fullMd5;
    public String guideMemo;
    public String memo;
    public String newestVersion;
    public Integer resultStatus;
    public String upgradeVersion;
}
