// Stand-in for mPaaS dynamic release's centre (mPaaS is served by no registry): hands entities to the DynamicReleaseContext.
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseContext;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.List;

public class DynamicReleaseCenterOperator {
    private static DynamicReleaseCenterOperator instance;
    private final Context context;
    private final ResourceFetcher resourceFetcher;

    private DynamicReleaseCenterOperator(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resourceFetcher = new ResourceFetcher(this.context);
    }

    public static synchronized DynamicReleaseCenterOperator getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicReleaseCenterOperator(context);
        }
        return instance;
    }

    public ResourceFetcher getResourceFetcher() {
        return resourceFetcher;
    }

    public void processEntities(String type, String version, int token, List<DynamicReleaseEntity> applyEntities,
                                List<DynamicReleaseEntity> rollbackEntities, String trigger) {
        try {
            DynamicReleaseContext.getInstance(context).processDynamicReleaseInternal(type, token, rollbackEntities, applyEntities, trigger);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("DynamicRelease", "processEntities " + type + " " + version, e);
        }
    }
}
