// Stand-in for mPaaS's downloadable resource (mPaaS is served by no registry).
package com.alipay.mobileappcommon.biz.rpc.dynamic.model;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

/**
 * Copies four fields from a non-null DynamicResourceItem; toString quotes each value.
 */
public class BaseResourceItem {
    public final String resId;
    public final String resVersion;
    public final String fileMD5;
    public final String fileUrl;

    public BaseResourceItem(DynamicResourceItem item) {
        resId = item.resId;
        resVersion = item.resVersion;
        fileMD5 = item.fileMD5;
        fileUrl = item.fileUrl;
    }

    @Override
    public String toString() {
        return "resId='" + resId + "', resVersion='" + resVersion + "', fileMD5='" + fileMD5 + "', fileUrl='" + fileUrl + "'";
    }
}
