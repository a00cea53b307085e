// Stand-in for mPaaS's dynamic-release answer item (mPaaS is served by no registry).
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

import java.util.List;

public class UnionResourceItem {
    public String resId;
    public String fileUrl;
    public List<UnionExtraData> resExtraData;
}
