// Stand-in for mPaaS dynamic release's bundle processor (mPaaS is served by no registry): this app has no bundles to replace.
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseProcessor;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;

import java.util.List;

public class BundleProcessor implements DynamicReleaseProcessor {
    public BundleProcessor(Context context) {
    }

    @Override
    public boolean processDynamicRelease(List<DynamicReleaseEntity> rollbackEntities, List<DynamicReleaseEntity> applyEntities) {
        return false;
    }
}
