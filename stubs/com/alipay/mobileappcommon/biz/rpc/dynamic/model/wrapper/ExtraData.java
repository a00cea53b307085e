// Stand-in for mPaaS's dynamic-release extra (mPaaS is served by no registry).
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

public class ExtraData {
    public String key;
    public String value;
}
