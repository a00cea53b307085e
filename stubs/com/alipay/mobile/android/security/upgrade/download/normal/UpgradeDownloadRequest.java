// Stand-in for mPaaS upgrade's download request (mPaaS is served by no registry): what is fetched and where it goes.
package com.alipay.mobile.android.security.upgrade.download.normal;

public class UpgradeDownloadRequest {
    public final String downloadUrl;
    public final String filePath;

    public UpgradeDownloadRequest(String downloadUrl, String filePath) {
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
    }
}
