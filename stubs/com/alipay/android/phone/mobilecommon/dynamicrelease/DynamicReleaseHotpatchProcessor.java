// Stand-in for mPaaS dynamic release's hot-patch processor (mPaaS is served by no registry).
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;

import java.util.List;

public interface DynamicReleaseHotpatchProcessor extends DynamicReleaseProcessor {
    boolean processDynamicReleaseWithTrigger(List<DynamicReleaseEntity> rollbackEntities, List<DynamicReleaseEntity> applyEntities, String trigger);
}
