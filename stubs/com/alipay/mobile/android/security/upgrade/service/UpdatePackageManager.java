// Stand-in for mPaaS upgrade's package store (mPaaS is served by no registry): the APK of a version lives under files/upgrade/.
package com.alipay.mobile.android.security.upgrade.service;

import com.alipay.mobile.quinox.utils.ContextHolder;

import java.io.File;

public class UpdatePackageManager {
    private static final UpdatePackageManager INSTANCE = new UpdatePackageManager();

    public static UpdatePackageManager getInstance() {
        return INSTANCE;
    }

    public String getUpgradeApkFilePath(String version) {
        return new File(new File(ContextHolder.getContext().getFilesDir(), "upgrade"), version + ".apk").getPath();
    }
}
