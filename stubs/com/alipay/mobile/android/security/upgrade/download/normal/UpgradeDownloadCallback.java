// Stand-in for mPaaS upgrade's download listener (mPaaS is served by no registry): the steps of an APK download, told on the main thread.
package com.alipay.mobile.android.security.upgrade.download.normal;

public interface UpgradeDownloadCallback {
    void onLoadNotificationConfig(UpgradeDownloadRequest request);

    void onPrepare(UpgradeDownloadRequest request);

    /** progress: 0 to 100. */
    void onProgress(UpgradeDownloadRequest request, int progress);

    void onFinish(UpgradeDownloadRequest request, String localFilePath);

    void onCancel(UpgradeDownloadRequest request);

    void onFailed(UpgradeDownloadRequest request, int errorCode, String reason);
}
