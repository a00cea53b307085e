// Stand-in for mPaaS dynamic release's downloader (mPaaS is served by no registry): fetches each item's file and checks its MD5.
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.download.DownloadItem;
import com.alipay.mobile.android.security.upgrade.util.MD5Util;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceFetcher {
    private final File dir;

    ResourceFetcher(Context context) {
        dir = new File(context.getFilesDir(), "dynamic_release");
    }

    /** The entities of the items fetched, in order; an item that fails is left out. */
    public List<DynamicReleaseEntity> downloadItems(DynamicResourceInfo info, List<DynamicResourceItem> items, RequestInfo request,
                                                    long timeout, int retry, Object callback) {
        List<DynamicReleaseEntity> entities = new ArrayList<DynamicReleaseEntity>();
        for (DynamicResourceItem item : items) {
            DownloadItem download = new DownloadItem(info.bizType, info.version, item);
            File file = new File(dir, download.fileName);
            try {
                dir.mkdirs();
                InputStream in = new URL(item.fileUrl).openStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                if (item.fileMD5 != null && !item.fileMD5.equalsIgnoreCase(MD5Util.md5sum(file.getPath()))) {
                    throw new IllegalStateException("md5 mismatch");
                }
                entities.add(new DynamicReleaseEntity(info.version, item.resId, item.resVersion, item.resType,
                        item.fileMD5, item.fileUrl, item.fileContent, null, file.getPath()));
            } catch (Exception e) {
                file.delete();
                LoggerFactory.getTraceLogger().warn("DynamicRelease", "download " + item.resId + " failed", e);
            }
        }
        return entities;
    }
}
