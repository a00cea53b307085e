// Stand-in for mPaaS's dynamic-release answer extra (mPaaS is served by no registry).
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.pb;

public class UnionExtraData {
    public String key;
    public String value;
}
