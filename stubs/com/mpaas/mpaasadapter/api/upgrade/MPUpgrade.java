// Stand-in for mPaaS's upgrade API (MPUpgrade; mPaaS is served by no registry): the version check answers from a setting, the download is done here.
package com.mpaas.mpaasadapter.api.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The setting is the SharedPreferences file "mpaas_upgrade": newestVersion (none by default, so no
 * update), resultStatus (202 by default; 203 and 206 are forced), guideMemo, downloadURL and netType
 * (the networks the prompt may show on, "ALL" by default).
 */
public class MPUpgrade {
    public static final String SETTINGS = "mpaas_upgrade";
    /** The answer of a check that found no newer version. */
    public static final int NO_NEW_VERSION = 201;

    /** Closes the app when a forced upgrade is turned down. */
    public interface ForceExitCallback {
        void onExit();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private ForceExitCallback forceExitCallback;

    public void setForceExitCallback(ForceExitCallback callback) {
        forceExitCallback = callback;
    }

    public ForceExitCallback getForceExitCallback() {
        return forceExitCallback;
    }

    /** Status 201 unless the setting names a version newer than the installed one, offered on this network. */
    public ClientUpgradeRes checkNewVersion() {
        Context context = ContextHolder.getContext();
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.newestVersion = settings.getString("newestVersion", "");
        res.upgradeVersion = res.newestVersion;
        res.guideMemo = settings.getString("guideMemo", "");
        res.downloadURL = settings.getString("downloadURL", "");
        res.netType = settings.getString("netType", "ALL");
        boolean newer = isNewer(res.newestVersion, installedVersion(context));
        res.resultStatus = newer && UpdateUtils.checkNetWorkCondition(res.netType)
                ? settings.getInt("resultStatus", 202) : NO_NEW_VERSION;
        return res;
    }

    /** Downloads the APK of res into the upgrade folder off the main thread, telling callback each step on it. */
    public void update(ClientUpgradeRes res, final UpgradeDownloadCallback callback) {
        final String url = res == null ? null : res.downloadURL;
        final String path = UpdatePackageManager.getInstance()
                .getUpgradeApkFilePath(res == null ? "latest" : res.upgradeVersion);
        final UpgradeDownloadRequest request = new UpgradeDownloadRequest(url, path);
        MAIN.post(() -> {
            callback.onLoadNotificationConfig(request);
            callback.onPrepare(request);
        });
        new Thread(() -> {
            try {
                URLConnection connection = new URL(url).openConnection();
                long total = connection.getContentLengthLong();
                File file = new File(path);
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int told = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress > told) {
                            told = progress;
                            MAIN.post(() -> callback.onProgress(request, progress));
                        }
                    }
                }
                MAIN.post(() -> callback.onFinish(request, path));
            } catch (Exception e) {
                MAIN.post(() -> callback.onFailed(request, -1, String.valueOf(e.getMessage())));
            }
        }, "mpaas-upgrade-download").start();
    }

    private static String installedVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "0" : info.versionName;
        } catch (Exception e) {
            return "0";
        }
    }

    /** Compares dotted numbers part by part: "1.2.10" is newer than "1.2.9". */
    static boolean isNewer(String version, String installed) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parse(a[i]) : 0;
            long y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
