/*
 * Routes a release type's rollback and apply entity lists to a processor registered for that type,
 * then reports the outcome to a remote requester service. The constructor fixes the context and
 * registers processors: the bundle processor directly, and the hotpatch and command processors
 * through reflection, each skipped if loading fails. processDynamicReleaseInternal looks the type
 * up in the inherited processor map. If no processor is found, the entities are added to the
 * inherited per-type pending maps and NOT_PROCESSED is returned. Otherwise the call is dispatched
 * by processor subtype. Both branches then hand the result to handleResult, which sends it to the
 * service on a background task.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseApi;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseContext;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseHotpatchProcessor;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseProcessor;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseProcessorExt;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseProcessResult;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDynamicReleaseRequester;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.RequestServiceConnection;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.BundleProcessor;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch.HotpatchProcessor;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.data.HotPatchDataProvider;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class DynamicReleaseContextImpl extends DynamicReleaseContext {
    /**
     * Prefers the application context so this long-lived object does not hold a shorter-lived one,
     * and falls back to the given context when that is null. mContext must be set before
     * registerAllProcessor, because every processor is built with it.
     */
    public DynamicReleaseContextImpl(Context context) {
        mContext = context.getApplicationContext();
        if (mContext == null) {
            mContext = context;
        }
        registerAllProcessor();
    }

    /**
     * Runs the reporting on AsyncTaskExecutor, so the caller returns without waiting for the
     * service to bind or for the remote call.
     */
    @Override
    public void handleResult(final String dynamicReleaseType,
                             final int dynamicReleaseToken,
                             final List<DynamicReleaseEntity> rollbackEntities,
                             final List<DynamicReleaseEntity> applyEntities,
                             final DynamicReleaseProcessResult result) {
        AsyncTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The version sent is taken from the first apply entity, or from the first
                // rollback entity if there are no apply entities; it stays null if both lists are
                // empty. For example, apply [A, B] and rollback [C] give A's version.
                String drv = null;
                if (applyEntities != null && !applyEntities.isEmpty()) {
                    drv = applyEntities.get(0).getDynamicReleaseVersion();
                    // Only for BUNDLE with apply entities: each entity's resId is collected, and
                    // scene coverage for those names is reset. For example, resIds "x" and "y"
                    // give ["x", "y"].
                    if (DynamicResourceBizType.BUNDLE.name().equals(dynamicReleaseType)) {
                        List<String> bizNames = new ArrayList<String>();
                        for (DynamicReleaseEntity applyEntity : applyEntities) {
                            bizNames.add(applyEntity.resId);
                        }
                        DynamicReleaseApi.getInstance(mContext).resetSceneCoverage(bizNames);
                    }
                } else if (rollbackEntities != null && !rollbackEntities.isEmpty()) {
                    drv = rollbackEntities.get(0).getDynamicReleaseVersion();
                }
                LoggerFactory.getTraceLogger().info("DynamicRelease", new StringBuilder()
                        .append("go to start DynamicReleaseRequestService process result: result=").append(result)
                        .append(", drt=").append(dynamicReleaseType)
                        .append(", drv=").append(drv)
                        .toString());
                // The connection must be released on every path. The finally block covers the
                // remote call, and the else-if branch covers a connection that yields no service.
                RequestServiceConnection conn = RequestServiceConnection.require(mContext);
                IDynamicReleaseRequester service = conn != null ? conn.getDynamicRequestProcessor() : null;
                if (service != null) {
                    Bundle bundle = new Bundle();
                    // Sets the class loader that is used when the bundle's parcelables from this
                    // package are read back.
                    bundle.setClassLoader(DynamicReleaseContextImpl.class.getClassLoader());
                    bundle.putParcelable("dynamic_release_process_result", result);
                    bundle.putString("dynamic_release_process_type", dynamicReleaseType);
                    bundle.putString("dynamic_release_process_version", drv);
                    bundle.putInt("dynamic_release_process_token", dynamicReleaseToken);
                    bundle.putParcelableArrayList("dynamic_release_process_rollback", (ArrayList<? extends Parcelable>) rollbackEntities);
                    bundle.putParcelableArrayList("dynamic_release_process_apply", (ArrayList<? extends Parcelable>) applyEntities);
                    // A failure in the remote call is logged and swallowed, so the background task
                    // ends quietly and the caller's result is unaffected.
                    try {
                        service.handleAction("com.alipay.android.phone.mobilecommon.dynamicrelease.PROCESS_RESULT", bundle);
                    } catch (Throwable e) {
                        DynamicReleaseBehaveLogger.writeExceptionLog("HandleAction", e.getMessage(), e);
                    } finally {
                        conn.release();
                    }
                } else if (conn != null) {
                    conn.release();
                }
            }
        }, "handleResult");
    }

    @Override
    public DynamicReleaseProcessResult processDynamicReleaseInternal(final String dynamicReleaseType,
                                                                     int dynamicReleaseToken,
                                                                     final List<DynamicReleaseEntity> rollbackEntities,
                                                                     final List<DynamicReleaseEntity> applyEntities,
                                                                     String syncPipeline) throws RemoteException {
        // A non-empty syncPipeline records the elapsed-realtime timestamp under
        // "timeFinishRPCRequest" before any processing begins.
        if (!TextUtils.isEmpty(syncPipeline)) {
            HotPatchDataProvider.putData("timeFinishRPCRequest", SystemClock.elapsedRealtime());
        }
        LoggerFactory.getTraceLogger().info("DynamicRelease", new StringBuilder("DynamicReleaseContext.processDynamicRelease")
                .append("(dynamicReleaseType=").append(dynamicReleaseType)
                .append(", rollbackEntities=").append(StringUtil.collection2String(rollbackEntities))
                .append(", applyEntities=").append(StringUtil.collection2String(applyEntities))
                .append(")")
                .toString());
        // Processors are keyed by the type string given at registration, such as the BUNDLE enum
        // name. An unknown type falls through to the pending path.
        DynamicReleaseProcessor processor = mDynamicReleaseProcessors.get(dynamicReleaseType);
        DynamicReleaseProcessResult result;
        if (processor == null) {
            result = processWithNullProcessor(dynamicReleaseType, rollbackEntities, applyEntities);
        } else {
            result = processWithProcessor(processor, rollbackEntities, applyEntities, syncPipeline);
        }
        // The result goes to handleResult before it is returned. Because reporting runs
        // asynchronously, the report may arrive after this method has already returned.
        handleResult(dynamicReleaseType, dynamicReleaseToken, rollbackEntities, applyEntities, result);
        return result;
    }

    /**
     * Keeps entities for types that have no processor, creating each per-type list on first use.
     * Repeated calls append, so entities build up and duplicates are kept. Null or empty lists are
     * skipped. The result is NOT_PROCESSED in every case.
     */
    private DynamicReleaseProcessResult processWithNullProcessor(String dynamicReleaseType,
                                                                 List<DynamicReleaseEntity> rollbackEntities,
                                                                 List<DynamicReleaseEntity> applyEntities) {
        if (rollbackEntities != null && !rollbackEntities.isEmpty()) {
            List<DynamicReleaseEntity> originRollbackEntities = mDynamicReleaseRollbackEntities.get(dynamicReleaseType);
            if (originRollbackEntities == null) {
                originRollbackEntities = new ArrayList<DynamicReleaseEntity>();
                mDynamicReleaseRollbackEntities.put(dynamicReleaseType, originRollbackEntities);
            }
            originRollbackEntities.addAll(rollbackEntities);
        }
        if (applyEntities != null && !applyEntities.isEmpty()) {
            List<DynamicReleaseEntity> originRollbackEntities = mDynamicReleaseApplyEntities.get(dynamicReleaseType);
            if (originRollbackEntities == null) {
                originRollbackEntities = new ArrayList<DynamicReleaseEntity>();
                mDynamicReleaseApplyEntities.put(dynamicReleaseType, originRollbackEntities);
            }
            originRollbackEntities.addAll(applyEntities);
        }
        return DynamicReleaseProcessResult.NOT_PROCESSED;
    }

    private DynamicReleaseProcessResult processWithProcessor(DynamicReleaseProcessor processor,
                                                             List<DynamicReleaseEntity> rollbackEntities,
                                                             List<DynamicReleaseEntity> applyEntities,
                                                             String syncPipeline) {
        // When both lists are null or empty, FAILED is returned without calling the processor.
        if ((rollbackEntities == null || rollbackEntities.isEmpty())
                && (applyEntities == null || applyEntities.isEmpty())) {
            return DynamicReleaseProcessResult.FAILED;
        }
        // The DynamicReleaseProcessorExt check comes first, so a processor that is both Ext and
        // hotpatch returns its own result object, not a mapped boolean.
        if (processor instanceof DynamicReleaseProcessorExt) {
            return ((DynamicReleaseProcessorExt) processor).process(rollbackEntities, applyEntities);
        }
        boolean success;
        // A hotpatch processor uses the trigger variant only when syncPipeline is non-empty;
        // otherwise it takes the plain path like other processors.
        if (processor instanceof DynamicReleaseHotpatchProcessor) {
            DynamicReleaseHotpatchProcessor hotpatchProcessor = (DynamicReleaseHotpatchProcessor) processor;
            if (!TextUtils.isEmpty(syncPipeline)) {
                success = ((DynamicReleaseHotpatchProcessor) processor)
                        .processDynamicReleaseWithTrigger(rollbackEntities, applyEntities, syncPipeline);
            } else {
                success = hotpatchProcessor.processDynamicRelease(rollbackEntities, applyEntities);
            }
        } else {
            success = processor.processDynamicRelease(rollbackEntities, applyEntities);
        }
        // Maps the boolean outcome to SUCCESS or FAILED; there is no NOT_PROCESSED result on this
        // path.
        return (success ? DynamicReleaseProcessResult.SUCCESS : DynamicReleaseProcessResult.FAILED);
    }

    /**
     * Registers processors by type name. BUNDLE is always registered. HOTPATCH and CMD are each
     * wrapped in their own try block, so one failing does not stop the other and leaves only that
     * type unregistered.
     */
    public void registerAllProcessor() {
        registerDynamicReleaseProcessor(DynamicResourceBizType.BUNDLE.name(), new BundleProcessor(mContext));

        Constructor<?> constructor;
        try {
            // getConstructor finds only a public constructor taking a Context. Any Throwable from
            // the lookup or the instantiation is caught below, and HOTPATCH is then not
            // registered.
            constructor = HotpatchProcessor.class.getConstructor(Context.class);
            constructor.setAccessible(true);
            DynamicReleaseProcessor hotpatchProcessor = (DynamicReleaseProcessor) constructor.newInstance(mContext);
            LoggerFactory.getTraceLogger().debug("DynamicRelease", "register hotpatchProcessor");
            registerDynamicReleaseProcessor((DynamicResourceBizType.HOTPATCH).name(), hotpatchProcessor);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("DynamicRelease", "no hotpatchProcessor ", e);
        }
        try {
            // Calls the named static method with mContext through ReflectUtil and uses its return
            // value as the processor. A null return is logged, and CMD stays unregistered.
            DynamicReleaseProcessor cmdProcessor = (DynamicReleaseProcessor) ReflectUtil.invokeMethod("com.alipay.android.phone.mobilesdk.cmd.CmdProcessor", "g",
                    new Class[] {Context.class}, new Object[] {mContext});
            if (cmdProcessor != null) {
                LoggerFactory.getTraceLogger().debug("DynamicRelease", "register cmdProcessor");
                registerDynamicReleaseProcessor((DynamicResourceBizType.CMD).name(), cmdProcessor);
            } else {
                LoggerFactory.getTraceLogger().debug("DynamicRelease", "no cmdProcessor");
            }
        } catch (Throwable e) {
            // Only the exception message is logged here, whereas the hotpatch branch passes the
            // whole Throwable to the logger.
            LoggerFactory.getTraceLogger().error("DynamicRelease", "no cmdProcessor, " + e.getMessage());
        }
    }
}
