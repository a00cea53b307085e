/*
 * Describes one resource to download, built from a response's biz type and version plus one
 * resource item. It derives the full file name and a diff file name from the item's id, "@", its
 * version and a suffix chosen by biz type. It also collects the network levels listed in any "net"
 * extra of the item.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.download;

import app.util.ClassNames;

import android.text.TextUtils;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.BaseResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.ExtraData;

import java.util.ArrayList;
import java.util.List;

public class DownloadItem extends BaseResourceItem {
    public final String fileName;
    public final String diffFileName;
    /**
     * Empty when the item has no "net" extra; every non-empty "net" extra adds its levels, so
     * duplicates can occur.
     */
    public final List<String> netLevels = new ArrayList<>();
    public final String drt;// DynamicResourceBizType
    public final String drv;

    /**
     * bizType must not be null: both name() and the switch in suffix throw NullPointerException on
     * null.
     */
    public DownloadItem(DynamicResourceBizType bizType, String version, DynamicResourceItem item) {
        super(item);
        this.drt = bizType.name();
        this.drv = version;
        String suffix = suffix(bizType);
        this.fileName = ClassNames.joinParts(new StringBuilder().append(item.resId).append("@"), item.resVersion, suffix);
        // Same parts as fileName, with "_diff" placed before the suffix.
        this.diffFileName = ClassNames.joinPartsWithInfix(new StringBuilder().append(item.resId).append("@"), item.resVersion, "_diff", suffix);
        List<ExtraData> extras = item.resExtraData;
        if (extras != null) {
            for (ExtraData extra : extras) {
                // The key match ignores case, so "NET" also counts; null entries in the list are
                // skipped.
                if (extra != null && "net".equalsIgnoreCase(extra.key)) {
                    if (!TextUtils.isEmpty(extra.value)) {
                        // Values are split on commas with no trimming, so "wifi, 4g" yields "wifi"
                        // and " 4g" with its space, and trailing empty parts are dropped by
                        // String.split.
                        String[] levels = extra.value.split(",");
                        for (String level : levels) {
                            this.netLevels.add(level);
                        }
                    }
                }
            }
        }
    }

    /**
     * BUNDLE and HOTPATCH get ".jar"; every other biz type gets ".dyre".
     */
    public static String suffix(DynamicResourceBizType bizType) {
        switch (bizType) {
            case BUNDLE:
            case HOTPATCH:
                return ".jar";

            default:
                return ".dyre";
        }
    }

    @Override
    public String toString() {
        return ClassNames.joinParts(new StringBuilder("DownloadItem{").append(super.toString()).append(", drt='").append(drt)
                .append("', drv='").append(drv).append("', fileName='").append(fileName).append("', diffFileName='"),
                diffFileName, "'}");
    }
}
