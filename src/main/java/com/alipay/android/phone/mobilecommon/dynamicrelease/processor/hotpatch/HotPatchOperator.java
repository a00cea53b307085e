/*
 * Turns a hotpatch resource description into entities for
 * DynamicReleaseCenterOperator.processEntities. Either it downloads the first item and passes the
 * downloaded entities on, or, for a rollback with no items, it builds one entity from the
 * currently logged hotpatch version and passes it as the valid list. When the request trigger is
 * "Recovery", the downloaded entity's version, location and issue description are also stored
 * through HotpatchProcessor.storeHotpatchState, invoked by reflection. processRollbackInfo
 * rewrites the "issueDesc" log parameter of rolled and valid entities against the current hotpatch
 * description, and writes a failure behaviour log for valid ones.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.DynamicReleaseCenterOperator;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.IResOperator;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.RequestInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * info processor for hotpatch
 */
public class HotPatchOperator implements IResOperator {


    /**
     * The process checks only log; processing goes on in whatever process this runs in.
     */
    @Override
    public void processResInfo(Context context, RequestInfo requestInfo, DynamicResourceInfo resourceInfo, List<DynamicResourceItem> items) {
        if (LoggerFactory.getProcessInfo().isToolsProcess()) {
            TraceLogger.w("DynamicRelease", "process hotpatch in tools process");
        } else if (LoggerFactory.getProcessInfo().isMainProcess()) {
            TraceLogger.w("DynamicRelease", "process hotpatch in main process");
        }

        String bizType = resourceInfo.bizType.name();
        String version = resourceInfo.version;

        List<DynamicResourceItem> rolledList = null;
        List<DynamicReleaseEntity> validList = null;
        // There are three cases. A rollback with no items builds a rollback entity for the current
        // version. A rollback with items, or any non-rollback, downloads only the first item. A
        // non-rollback info must therefore carry at least one item, since items.get(0) is read
        // directly.
        if (resourceInfo.rollback) {
            if (items == null || items.isEmpty()) {
                // The rollback target is the hotpatch version now recorded in the log context, and
                // it fills all three version fields of the entity.
                version = LoggerFactory.getLogContext().getHotpatchVersion();
                DynamicReleaseEntity entity = new DynamicReleaseEntity(version, version, version, null, null, null);
                entity.setQuickRollback(resourceInfo.quickRollback);
                validList = new ArrayList<DynamicReleaseEntity>();
                validList.add(entity);

            } else {
                rolledList = new ArrayList<DynamicResourceItem>(1);
                rolledList.add(items.get(0));
            }
        } else {
            rolledList = new ArrayList<DynamicResourceItem>(1);
            rolledList.add(items.get(0));
        }

        if (rolledList != null && !rolledList.isEmpty()) {
            List<DynamicReleaseEntity> entities = DynamicReleaseCenterOperator.getInstance(context)
                    .getResourceFetcher().downloadItems(resourceInfo, rolledList, new RequestInfo(), 0L, 0, null);
            // The download must return exactly one entity per requested item, here one; a null or
            // size-mismatched result stops processing with nothing handed on.
            if (entities == null || rolledList.size() != entities.size()) {
                TraceLogger.w("DynamicRelease",
                        "processHotpatchInfo();  download failed: " + StringUtil.collection2String(entities) + " return.");
                return;
            }
            // For the "Recovery" trigger, the state is persisted before processing; any failure in
            // the reflective call is logged and processing still continues.
            if ("Recovery".equalsIgnoreCase(requestInfo.trigger)) {
                try {
                    DynamicReleaseEntity entity = entities.get(0);
                    ReflectUtil.invokeMethod(
                            "com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch.HotpatchProcessor",
                            "storeHotpatchState",
                            new Class[]{Context.class, String.class, String.class, String.class},
                            new Object[]{context, entity.getDynamicReleaseVersion(), entity.getLocation(), entity.getIssueDesc()});
                } catch (Throwable th) {
                    TraceLogger.w("DynamicRelease", th);
                }
            }
            DynamicReleaseCenterOperator.getInstance(context)
                    .processEntities(bizType, version, 0, entities, null, requestInfo.trigger);

        } else {
            // The rollback path hands processEntities only the valid list, with no downloaded
            // entities and a null trigger.
            DynamicReleaseCenterOperator.getInstance(context)
                    .processEntities(bizType, version, 0, null, validList, null);
        }
    }

    /**
     * The rewrite runs only for HOTPATCH, when issueDesc is present and both strings are non-empty
     * and unequal. It walks desc from its right end, aligning v from the right and padding v with
     * '0' when shorter. Each output character is desc's character where v has '0' and desc
     * differs, otherwise '0', so the result has desc's length. For example, desc "1101" and v
     * "0100" give "1001"; desc "110" and v "1" give "110". The result replaces the value in the
     * map returned by getLogParams.
     */
    public void processRollbackInfo(List<DynamicReleaseEntity> validList, List<DynamicReleaseEntity> rolledList, String bizType, Throwable th) {
        if (rolledList != null && !rolledList.isEmpty()) {
            for (DynamicReleaseEntity entity : rolledList) {
                Map<String, String> params = entity.getLogParams();
                if (DynamicResourceBizType.HOTPATCH.name().equals(bizType) && params != null && params.containsKey("issueDesc")) {
                    String desc = LoggerFactory.getLogContext().getHotpatchDesc();
                    String v = params.get("issueDesc");
                    if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(v) && !desc.equals(v)) {
                        StringBuilder newV = new StringBuilder();
                        for (int i = 0; i < desc.length(); ++i) {
                            char c = desc.charAt(desc.length() - 1 - i);
                            char r = i < v.length() ? v.charAt(v.length() - 1 - i) : '0';
                            if ('0' == r && r != c) {
                                newV.insert(0, c);
                            } else {
                                newV.insert(0, '0');
                            }
                        }
                        params.put("issueDesc", newV.toString());
                    }
                }
            }
        }

        // Valid entries get the same rewrite, and only when that rewrite happens is a
        // "Start|Fail_Remote" behaviour log written with the passed Throwable.
        if (validList != null && !validList.isEmpty()) {

            for (DynamicReleaseEntity entity : validList) {
                Map<String, String> params = entity.getLogParams();
                if (DynamicResourceBizType.HOTPATCH.name().equals(bizType) && params != null && params.containsKey("issueDesc")) {
                    String desc = LoggerFactory.getLogContext().getHotpatchDesc();
                    String v = params.get("issueDesc");
                    if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(v) && !desc.equals(v)) {
                        StringBuilder newV = new StringBuilder();
                        for (int i = 0; i < desc.length(); ++i) {
                            char c = desc.charAt(desc.length() - 1 - i);
                            char r = i < v.length() ? v.charAt(v.length() - 1 - i) : '0';
                            if ('0' == r && r != c) {
                                newV.insert(0, c);
                            } else {
                                newV.insert(0, '0');
                            }
                        }
                        params.put("issueDesc", newV.toString());
                        String version;
                        // The chained assignment makes the version and the bundle version both the
                        // current logged hotpatch version.
                        String bundleVersion = version = LoggerFactory.getLogContext().getHotpatchVersion();
                        DynamicReleaseBehaveLogger.writeLog(bizType, version, bundleVersion, 0, "Start|Fail_Remote", th, params);
                    }
                }
            }
        }
    }

}
