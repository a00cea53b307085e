// Stand-in for mPaaS's dynamic-release kinds (mPaaS is served by no registry).
package com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper;

public enum DynamicResourceBizType {
    BUNDLE, HOTPATCH, CMD
}
