/*
 * Turns one command-type resource response into DynamicReleaseEntity objects and passes them all
 * to the release center operator in one call. Every entity carries the response's version as its
 * release version, alongside the item's own id, version, type, MD5, URL and content. No download
 * or checking happens here.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.cmd;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.DynamicReleaseCenterOperator;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.IResOperator;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.RequestInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

import java.util.ArrayList;
import java.util.List;

public class CmdOperator implements IResOperator {

    @Override
    public void processResInfo(Context cxt, RequestInfo requestInfo, DynamicResourceInfo info, List<DynamicResourceItem> items) {
        LoggerFactory.getTraceLogger().debug("DynamicRelease", "processCmdInfo() : info=" + info);
        // The biz type is passed on as its enum constant name; a null bizType would throw here.
        String drt = info.bizType.name();
        String drv = info.version;
        ArrayList<DynamicReleaseEntity> itemList = new ArrayList<>(items.size());

        for (DynamicResourceItem item : items) {
            // The last two constructor arguments are left null for every command entity.
            itemList.add(new DynamicReleaseEntity(drv, item.resId, item.resVersion, item.resType,
                    item.fileMD5, item.fileUrl, item.fileContent, null, null));
        }
        // The whole list goes to the operator from getInstance in one call, with 0 and two nulls
        // for its remaining arguments.
        DynamicReleaseCenterOperator.getInstance(cxt).processEntities(drt, drv, 0, itemList, null, null);
    }
}
