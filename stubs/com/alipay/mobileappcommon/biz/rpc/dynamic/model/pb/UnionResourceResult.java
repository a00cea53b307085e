// Stand-in for mPaaS's dynamic-release answer (mPaaS is served by no registry).
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

import java.util.List;

public class UnionResourceResult {
    public List<UnionResourceInfo> info;
}
