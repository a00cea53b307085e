// Stand-in for mPaaS upgrade's file helper (mPaaS is served by no registry): the MD5 of the installed APK.
package com.alipay.mobile.android.security.upgrade.util;

import com.alipay.mobile.quinox.utils.ContextHolder;

public class ClientFileUtils {
    public static String getApkMD5() {
        try {
            return MD5Util.md5sum(ContextHolder.getContext().getApplicationInfo().sourceDir);
        } catch (Exception e) {
            return null;
        }
    }
}
