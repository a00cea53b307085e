// Stand-in for mPaaS's dynamic-release info (mPaaS is served by no registry).
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

public class DynamicResourceInfo {
    public DynamicResourceBizType bizType;
    public String version;
    public boolean rollback;
    public int quickRollback;
}
