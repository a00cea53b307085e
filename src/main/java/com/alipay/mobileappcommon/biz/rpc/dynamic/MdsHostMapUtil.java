/*
 * Rewrites the host of each resource file URL in a resource result to the value set under the
 * manifest key "mds.host.map", along with any extra-data value that carries the same host.
 * mapMdsHost loads that value once into static state and walks result info, then items, then extra
 * data, changing the models in place. getHost takes the original host of each file URL so that
 * related extra values can be found. replaceHost swaps the scheme and host and keeps the path. An
 * exception stops the walk and is only logged, so items already processed stay rewritten.
 */
package com.alipay.mobileappcommon.biz.rpc.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionExtraData;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb.UnionResourceResult;

/**
 * Mds HOST映射类，按配置替换资源地址中的Host
 */
public class MdsHostMapUtil {

    private static final String TAG = "DynamicMdsHostMap";
    private static boolean hasInitMdsHost = false;
    private static String mdsHost = "";

    private static String getHost(String mdsUrl) {
        if (TextUtils.isEmpty(mdsUrl) || TextUtils.isEmpty(mdsUrl)) {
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
            return noScheme;
        }

        return noScheme.substring(0, index);
    }

    private static void initMdsHost(Context context) {
        if (!hasInitMdsHost) {
            mdsHost = MpaasPropertiesUtil.getKeyFromManifest(context, "mds.host.map");
            hasInitMdsHost = true;
        }
    }

    public static void mapMdsHost(Context context, UnionResourceResult result) {
        if (context == null) {
            return;
        }

        initMdsHost(context);

        if (TextUtils.isEmpty(mdsHost) || result == null || result.info == null || result.info.isEmpty()) {
            return;
        }

        if (!mdsHost.startsWith("http")) {
            LoggerFactory.getTraceLogger().error(TAG, "mds host map failed: host mast start with \"http\"");
            return;
        }

        try {
            LoggerFactory.getTraceLogger().debug(TAG, "mds host: " + mdsHost);
            for (UnionResourceInfo resourceInfo : result.info) {
                if (resourceInfo.item == null || resourceInfo.item.isEmpty()) {
                    continue;
                }

                for (UnionResourceItem resourceItem : resourceInfo.item) {
                    if (TextUtils.isEmpty(resourceItem.fileUrl)) {
                        continue;
                    }

                    // Taken before the rewrite below, because afterwards fileUrl would carry the
                    // new host and the extra values could no longer be matched against the old
                    // one.
                    String host = getHost(resourceItem.fileUrl);
                    resourceItem.fileUrl = replaceHost(resourceItem.fileUrl, mdsHost);
                    LoggerFactory.getTraceLogger().debug(TAG, "Res: " + resourceItem.resId + ", mds host map fileUrl: " + resourceItem.fileUrl);

                    if (resourceItem.resExtraData == null || resourceItem.resExtraData.isEmpty()) {
                        continue;
                    }
                    for (UnionExtraData resourceData : resourceItem.resExtraData) {
                        // Only values that contain the item's original host anywhere in them are
                        // rewritten. replaceHost still returns a value unchanged when it lacks an
                        // http(s) scheme or a path.
                        if (!TextUtils.isEmpty(resourceData.value) && resourceData.value.contains(host)) {
                            resourceData.value = replaceHost(resourceData.value, mdsHost);
                            LoggerFactory.getTraceLogger().debug(TAG, "Ext: " + resourceData.key + ", mds host map value: " + resourceData.value);
                        }
                    }
                }
            }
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
