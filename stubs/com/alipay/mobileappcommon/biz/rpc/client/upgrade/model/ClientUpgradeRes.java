// Stand-in for mPaaS's upgrade-check answer (mPaaS is served by no registry).
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

import java.io.Serializable;

/**
 * Serializable public fields only; the Integer flags may be null.
 */
public class ClientUpgradeRes implements Serializable {
    public Integer resultStatus;
    public String downloadURL;
    public String fullMd5;
    public String guideMemo;
    public String memo;
    public String newestVersion;
    public String upgradeVersion;
    public String netType;
    public String userId;
    public Integer isWifi;
    public Integer silentType;
    public String android64DownloadUrl;
    public String android64FileMd5;
}
