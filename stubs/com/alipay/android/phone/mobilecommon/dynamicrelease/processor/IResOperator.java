// Stand-in for mPaaS dynamic release's handler of one kind of resource answer (mPaaS is served by no registry).
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor;

import android.content.Context;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

import java.util.List;

public interface IResOperator {
    void processResInfo(Context context, RequestInfo requestInfo, DynamicResourceInfo info, List<DynamicResourceItem> items);
}
