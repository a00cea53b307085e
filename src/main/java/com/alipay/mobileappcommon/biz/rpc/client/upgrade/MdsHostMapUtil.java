/*
 * Rewrites the host of an upgrade response's download URL to the value set under the manifest key
 * "mds.host.map". mapMdsHost loads that value once into static state and checks that it starts
 * with "http". replaceHost then swaps the scheme and host and keeps the path. Any failure leaves
 * the URL as it was and is only logged.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * Mds HOST映射类，按配置替换下载地址中的Host
 */
public class MdsHostMapUtil {

    private static final String TAG = "UpgradeMdsHostMap";
    /**
     * Set after the first lookup even when the lookup yields nothing, so the manifest is read at
     * most once per process and an empty value is never looked up again.
     */
    private static boolean hasInitMdsHost = false;
    private static String mdsHost = "";

    private static void initMdsHost(Context context) {
        if (!hasInitMdsHost) {
            mdsHost = MpaasPropertiesUtil.getKeyFromManifest(context, "mds.host.map");
            hasInitMdsHost = true;
        }
    }

    public static void mapMdsHost(Context context, ClientUpgradeRes res) {
        if (context == null) {
            return;
        }

        initMdsHost(context);

        if (TextUtils.isEmpty(mdsHost) || res == null || TextUtils.isEmpty(res.downloadURL)) {
            return;
        }

        if (!mdsHost.startsWith("http")) {
            LoggerFactory.getTraceLogger().error(TAG, "mds host map failed: host mast start with \"http\"");
            return;
        }

        try {
            LoggerFactory.getTraceLogger().debug(TAG, "mds host: " + mdsHost);
            res.downloadURL = replaceHost(res.downloadURL, mdsHost);
            LoggerFactory.getTraceLogger().debug(TAG, "mds host map success: " + mdsHost);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "mds host map failed: " + e);
        }
    }

    private static String replaceHost(String mdsUrl, String mdsHost) {
        if (TextUtils.isEmpty(mdsUrl) || TextUtils.isEmpty(mdsHost)) {
            return mdsUrl;
        }

        String noScheme;
        if (mdsUrl.startsWith("http://")) {
            noScheme = mdsUrl.substring(7);
        } else if (mdsUrl.startsWith("https://")) {
            noScheme = mdsUrl.substring(8);
        } else {
            return mdsUrl;
        }

        int index = noScheme.indexOf("/");
        if (index < 0) {
            return mdsUrl;
        }

        String urlSuffix = noScheme.substring(index);

        if (mdsHost.endsWith("/")) {
            mdsHost = mdsHost.substring(0, mdsHost.length() - 1);
        }

        return mdsHost + urlSuffix;
    }
}
