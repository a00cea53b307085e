// Stand-in for mPaaS's dynamic-release item (mPaaS is served by no registry).
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

import java.util.List;

public class DynamicResourceItem {
    public String resId;
    public String resVersion;
    public String resType;
    public String fileMD5;
    public String fileUrl;
    public String fileContent;
    public List<ExtraData> resExtraData;
}
