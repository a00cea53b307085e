// Stand-in for mPaaS dynamic release's dispatch base (mPaaS is served by no registry): processors by kind; the bundled DynamicReleaseContextImpl is the one made.
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;
import android.os.RemoteException;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseProcessResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DynamicReleaseContext {
    private static DynamicReleaseContext instance;

    protected Context mContext;
    protected final Map<String, DynamicReleaseProcessor> mDynamicReleaseProcessors = new ConcurrentHashMap<String, DynamicReleaseProcessor>();
    protected final Map<String, List<DynamicReleaseEntity>> mDynamicReleaseRollbackEntities = new ConcurrentHashMap<String, List<DynamicReleaseEntity>>();
    protected final Map<String, List<DynamicReleaseEntity>> mDynamicReleaseApplyEntities = new ConcurrentHashMap<String, List<DynamicReleaseEntity>>();

    public static synchronized DynamicReleaseContext getInstance(Context context) {
        if (instance == null) {
            try {
                instance = (DynamicReleaseContext) Class.forName("com.alipay.android.phone.mobilecommon.dynamicrelease.processor.DynamicReleaseContextImpl")
                        .getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("no dynamic release context", e);
            }
        }
        return instance;
    }

    public void registerDynamicReleaseProcessor(String type, DynamicReleaseProcessor processor) {
        mDynamicReleaseProcessors.put(type, processor);
    }

    public void handleResult(String type, List<DynamicReleaseEntity> rollbackEntities, List<DynamicReleaseEntity> applyEntities, DynamicReleaseProcessResult result) {
        handleResult(type, 0, rollbackEntities, applyEntities, result);
    }

    public abstract void handleResult(String type, int token, List<DynamicReleaseEntity> rollbackEntities, List<DynamicReleaseEntity> applyEntities, DynamicReleaseProcessResult result);

    public abstract DynamicReleaseProcessResult processDynamicReleaseInternal(String type, int token, List<DynamicReleaseEntity> rollbackEntities, List<DynamicReleaseEntity> applyEntities, String syncPipeline) throws RemoteException;
}
