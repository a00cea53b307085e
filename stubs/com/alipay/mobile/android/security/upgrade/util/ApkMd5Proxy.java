// Stand-in for mPaaS upgrade's hook for the APK's MD5 (mPaaS is served by no registry).
package com.alipay.mobile.android.security.upgrade.util;

public interface ApkMd5Proxy {
    String getApkMd5();
}
