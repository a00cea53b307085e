// Stand-in for mPaaS's dynamic-release answer part (mPaaS is served by no registry).
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

import java.util.List;

public class UnionResourceInfo {
    public List<UnionResourceItem> item;
}
