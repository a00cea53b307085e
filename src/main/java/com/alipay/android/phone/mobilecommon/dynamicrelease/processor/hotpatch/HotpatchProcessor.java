/*
 * Applies and rolls back hot patches of three kinds (andfix, instant-run and dex patches) and
 * records what happened. processDynamicReleaseWithTrigger takes the first upgrade entity, writes
 * it to a cache file with storeHotpatchState and calls applyHotpatch. If there is no upgrade
 * entity, it hands the first rollback entity to rollback. applyHotpatch clears older patches, asks
 * each patch manager whether the file holds its kind and adds each kind found. It then either
 * switches the running version at once or leaves a deferred record in the "DynamicRelease"
 * preferences. monitorAndfixSuccess and monitorDexPatchSuccess are later given a Throwable or
 * null, settle that record and log the result, while restart and kill requests go through
 * KillProcess and are repeated by a task five seconds later.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseContext;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseHotpatchProcessor;
import com.alipay.android.phone.mobilecommon.dynamicrelease.KillProcess;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseProcessResult;
import com.alipay.dexpatch.DexPatchManager;
import com.alipay.euler.andfix.AlipayAndfixManager;
import com.alipay.instantrun.compat.AInstantRunManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.data.DataProvider;
import com.alipay.mobile.quinox.data.HotPatchDataProvider;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobile.quinox.utils.bytedata.ByteOrderDataUtil;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * hotpatch/rollback
 */
public class HotpatchProcessor implements DynamicReleaseHotpatchProcessor {

    /**
     * File name, under the app's files directory, of the cache that storeHotpatchState writes,
     * restoreHotpatchState reads and clearHotpatchState deletes.
     */
    public final static String HOTPACH_CACHE = "hotpach.cache";

    private static final String TAG = "DynamicRelease";

    /**
     * Used for both preference files, the cache file and KillProcess; it is stored exactly as
     * passed, so the caller decides which Context lives here.
     */
    private final Context appContext;

    public HotpatchProcessor(Context context) {
        this.appContext = context;
    }

    /**
     * Same as the two-argument form with no trigger, so no load start or finish time is stored,
     * and the report map holds only the two JSON result summaries.
     */
    public boolean applyHotpatch(DynamicReleaseEntity dynamicReleaseEntity) {
        return applyHotpatch(dynamicReleaseEntity,null);
    }
    /**
     * Returns true when every patch kind found in the file was added. It also returns true when
     * the add failed but a forced or immediately effective instant patch, with no dex patch,
     * leaves a deferred record. When the try block runs through, the entity's quick-rollback flag
     * is set as a side effect.
     */
    public boolean applyHotpatch(DynamicReleaseEntity dynamicReleaseEntity, String trigger) {

        // Drops any deferred record left by an earlier call, so the record this call may write at
        // the end is the only one the monitor methods can see.
        cleanMonitorXXRecord(appContext, "applyHotpatch");

        String newHotpatchVersion = dynamicReleaseEntity.getDynamicReleaseVersion();
        String newHotpatchDesc = dynamicReleaseEntity.getIssueDesc();
        // Resolved before any cleanup runs, so the bundle string describes the incoming file; the
        // result is "-" when the file has no bundle info.
        String newHotpatchBundleVersion = resolvePatchFromFile(dynamicReleaseEntity.getLocation());

        // These running values serve two purposes: they are logged, and the catch block below puts
        // them back if the try block throws after overwriting them.
        String curHotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
        String curHotpatchDesc = LoggerFactory.getLogContext().getHotpatchDesc();
        String curHotpatchBundleVersion = LoggerFactory.getLogContext().getHotpatchBundleVersion();
        final SharedPreferences prefs = appContext.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
        // Defaults to true when the key was never written.
        boolean isForce = prefs.getBoolean("hotpatch_isforce", true);
        // A patch that is already running, meaning its version is neither empty nor "0", turns
        // force off.
        if (isForce && !StringUtil.isEmpty(curHotpatchVersion) && !StringUtil.equals(curHotpatchVersion, "0")) {
            LoggerFactory.getTraceLogger().warn(TAG, "isForce = false : curHotpatchVersion=" + curHotpatchVersion + ", is not empty.");
            isForce = false;
        }
        if (isForce) {
            isForce = false;
            LoggerFactory.getTraceLogger().warn(TAG, "isForce = false : Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        }

        LoggerFactory.getTraceLogger().debug(TAG, "applyHotPatch(isForce=" + isForce + ")"
                + ", newHotpatchVersion=" + newHotpatchVersion + ", curHotpatchVersion=" + curHotpatchVersion
                + ", newHotpatchDesc=" + newHotpatchDesc + ", curHotpatchDesc=" + curHotpatchDesc
                + ", newHotpatchBundleVersion=" + newHotpatchBundleVersion + ", curHotpatchBundleVersion=" + curHotpatchBundleVersion);
        // Dex patches are cleaned and probed only in the main process; in any other process
        // dexpatchHasPatch stays false, and so do every dex branch and the "dexpatch" record key.
        final boolean isMainProcess = LoggerFactory.getProcessInfo().isMainProcess();

        // Outcome flags filled in by the try block. Their initial values are what the branches
        // after it see if it throws early; andfixAddResult starts at 1, the one result code that
        // does not ask for a kill.
        boolean andfixHasPatch = false;
        boolean dexpatchHasPatch = false;
        boolean needCleanInstantPatch = false;
        boolean containInstantPatch = false;
        boolean dohasInstantPatch = false;
        boolean needRestartProcess = false;
        boolean instantNeedRestart = false;
        boolean needTrigKillProcess = false;
        boolean dexAdded = false;
        boolean instantAdded = false;
        boolean andfixAdded = false;
        int andfixAddResult = 1;
        Map<Pair<String,String>,String> instantRunResultMap = null;
        Map<String,String> instantLogMap = null;
        boolean applyHotpatchSuccess = false;
        try {
            //包内补丁，在后台进行清理工作
            AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(false);
            // apply updates the in-memory values at once, so the merge in saveInstantRunPatchNames
            // later in this call starts from an empty list and keeps only this patch's bundle
            // names.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
            sp.edit()
                    .remove("InstantRunPatchsList")
                    .remove("NewInstantRunPatchVersion")
                    .remove("InstantRunPatchIssueDesc")
                    .remove("appVersionNameOfPatch")
                    .apply();
            AInstantRunManager.getInstance().cleanPatches(false);
            if(isMainProcess){
                DexPatchManager.getInstance().cleanPatches(false,false, dynamicReleaseEntity.getLocation());
            }
            // Each manager inspects the same file for its own kind, and a file may hold several
            // kinds at once.
            andfixHasPatch = AlipayAndfixManager.getInstance().getPatchManager().containAndFixPatch(dynamicReleaseEntity.getLocation());
            if(isMainProcess) {
                dexpatchHasPatch = DexPatchManager.getInstance().containDexPatch(dynamicReleaseEntity.getLocation());
            }

            // needCleanInstantPatch survives only when forced, and it feeds the "immediately"
            // decision made after the try block.
            if(andfixHasPatch){
                needCleanInstantPatch = AlipayAndfixManager.getInstance().getPatchManager().hasInstantPatch(dynamicReleaseEntity.getLocation());
                if(!isForce){
                    needCleanInstantPatch = false;
                }
            }

            // Force is kept only together with a pending instant-patch clean.
            if(!needCleanInstantPatch){
                isForce = false;
            }

            // dohasInstantPatch is asked only when the file holds an instant-run patch; otherwise
            // it stays false.
            containInstantPatch = AInstantRunManager.getInstance().containInstantRunPatch(dynamicReleaseEntity.getLocation());
            if (containInstantPatch) {
                dohasInstantPatch = AInstantRunManager.getInstance().hasInstantPatch(dynamicReleaseEntity.getLocation());
            }
            // This is asked for every file, whether or not it holds an instant-run patch, so it
            // can request a restart on its own.
            needRestartProcess = AInstantRunManager.getInstance().needRestartProcess(dynamicReleaseEntity.getLocation());
            // The running version is switched before the adds, so anything logged during them
            // already carries the new values; the catch block switches it back under the same
            // condition.
            if (isForce||dohasInstantPatch){
                LoggerFactory.getLogContext().setHotpatchVersion(newHotpatchVersion);
                LoggerFactory.getLogContext().setHotpatchDesc(newHotpatchDesc);
                LoggerFactory.getLogContext().setHotpatchBundleVersion(newHotpatchBundleVersion);
            }
            if(andfixHasPatch) {
                // andfixAdded only records that addNewPatch returned. Its result code is judged
                // separately, in the kill decision below.
                andfixAddResult = AlipayAndfixManager.getInstance().getPatchManager().addNewPatch(dynamicReleaseEntity.getLocation(), isForce);
                andfixAdded = true;
            }
            if(containInstantPatch) {
                // Only these three triggers get a load start time and a load finish time stored
                // for the timing report.
                boolean isTirgger = false;
                if(trigger!=null){
                    isTirgger = trigger.equals("Recovery")||
                            trigger.equals("ColdStartUp")||
                            trigger.equals("GoBackground");
                }
                if(isTirgger) {
                    //记录开始补丁加载时间
                    HotPatchDataProvider.putData("timeStartInstantRun", SystemClock.elapsedRealtime());
                }
                // Keys of the returned map are pairs of two kinds. ("PatchId", id) and
                // ("BundleName", name) map to a value that is compared with "true";
                // ("InstantRunAddResult", "") maps to a decimal flag string.
                instantRunResultMap = AInstantRunManager.getInstance().addNewPatch(dynamicReleaseEntity.getLocation(), isForce || dohasInstantPatch);
                if(trigger!=null) {
                    LoggerFactory.getTraceLogger().warn("IRtest", "trigger is " + trigger);
                }
                saveInstantRunPatchNames(instantRunResultMap, newHotpatchVersion, dynamicReleaseEntity.getIssueDesc());
                if(isTirgger) {
                    //补丁加载完成时间
                    HotPatchDataProvider.putData("timeFinishInstantRun", SystemClock.elapsedRealtime());
                }

                // Built after the finish time is stored, so the load duration in the report is
                // complete.
                instantLogMap = buildTriggerReport(trigger,instantRunResultMap);
                //instant run补丁是否加载成功
                instantAdded = false;
                boolean reloadActivity = false;
                int instantRunFlag = 1;
                // The flag is parsed as a decimal int; a missing entry leaves 1, which sets
                // neither bit tested below. Example: "272" (0x110) sets 0x100, a restart need, and
                // 0x10, counted as added, while "16" only counts as added. A non-numeric value
                // throws into the catch block.
                if(instantRunResultMap != null
                        &&instantRunResultMap.get(new Pair<String, String>("InstantRunAddResult","")) != null){
                    instantRunFlag = Integer.parseInt(instantRunResultMap.get(new Pair<String, String>("InstantRunAddResult","")));
                }
                if ((instantRunFlag & 0x100) > 0){
                    instantNeedRestart = true;
                    needRestartProcess  = true;
                }
                if ((instantRunFlag & 0x10) > 0){
                    reloadActivity = true;
                }
                instantAdded = reloadActivity;
            }
            // Init failures are only logged; isSupported decides afterwards, and an unsupported
            // manager makes the file count as having no dex patch at all.
            if(dexpatchHasPatch){
                DexPatchManager dexPatchManager = DexPatchManager.getInstance();
                try {
                    dexPatchManager.ensureInit();
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().warn("DexP.HotpatchProcessor", throwable);
                }
                if (dexPatchManager.isSupported()) {
                    dexAdded = dexPatchManager.addPatch(dynamicReleaseEntity.getLocation(), false);
                }else {
                    dexpatchHasPatch = false;
                }
            }
            // Set to 1 only when forced or when an instant patch reported it can take effect now;
            // otherwise 0.
            dynamicReleaseEntity.setQuickRollback(isForce||dohasInstantPatch?1:0);
            // A kill is wanted when andfix returned a code other than 1 or a restart is needed,
            // and an added dex patch cancels it. Example: andfix result 0 with no dex patch gives
            // true, while the same result with dexAdded gives false.
            needTrigKillProcess = andfixHasPatch && andfixAddResult != 1;
            if(needRestartProcess){
                needTrigKillProcess = true;
            }
            if(needTrigKillProcess && dexpatchHasPatch&&dexAdded){
                needTrigKillProcess = false;
            }
            // Each kind present in the file must have been added, and absent kinds pass. Example:
            // andfix added plus an instant flag of 0x100 alone (no 0x10) gives false.
            applyHotpatchSuccess = (andfixHasPatch&&andfixAdded||!andfixHasPatch)
                    &&
                    (dexpatchHasPatch&&dexAdded||!dexpatchHasPatch)
                   &&
                    (containInstantPatch&&instantAdded||!containInstantPatch);

        } catch (Throwable e) {
            // Restores the running version only in the case where the try block had overwritten
            // it.
            if (isForce||dohasInstantPatch) {
                LoggerFactory.getLogContext().setHotpatchVersion(curHotpatchVersion);
                LoggerFactory.getLogContext().setHotpatchDesc(curHotpatchDesc);
                LoggerFactory.getLogContext().setHotpatchBundleVersion(curHotpatchBundleVersion);
            }
            LoggerFactory.getTraceLogger().error(TAG, e);
        }

        // Computed outside the try block, so after a throw these use the flags as far as they got.
        boolean immediately = needCleanInstantPatch || dohasInstantPatch;
        // The kill is resumed only when neither the kill flag nor a dex patch is present.
        boolean needKillProcess = !needTrigKillProcess && !dexpatchHasPatch;
        String applyType = DynamicResourceBizType.HOTPATCH.name();

        boolean killProcess_delay_trigger = false;
        boolean setNeedRestart_delay = false;
        // In the immediate case the patch is live now. Success is logged with instant set to true
        // unless instant-run asked for a restart, and a coverage entry is written for each patch
        // id and bundle marked "true".
        if (applyHotpatchSuccess) {
            if (immediately) {
                DynamicReleaseBehaveLogger.writeLog(applyType, newHotpatchVersion, newHotpatchVersion, 1,
                        "Start|Download|Verify|Success", withInstantFlag(dynamicReleaseEntity.getLogParams(), !instantNeedRestart));
                if (containInstantPatch && instantRunResultMap != null) {
                    for (Pair<String,String> key : instantRunResultMap.keySet()) {
                        if(key.first.equals("PatchId")&&instantRunResultMap.get(key).equals("true")){
                            LoggerFactory.getTraceLogger().warn("IRtest","coveragelogIDd:"+key.second);
                            HotPatchDataProvider.writeCoverageLogOfPatchId(key.second);
                        }else if(key.first.equals("BundleName")&&instantRunResultMap.get(key).equals("true")){
                            LoggerFactory.getTraceLogger().warn("IRtest","coveragelogNamee:"+key.second);
                            HotPatchDataProvider.writeCoverageLogOfBundleName(key.second);
                        }
                    }
                    if (instantLogMap != null) {
                        LoggerFactory.getTraceLogger().warn("IRtest","writeInstantRunLog:"+instantLogMap.toString());
                    }
                    DynamicReleaseBehaveLogger.writeInstantRunLog(applyType, newHotpatchVersion, newHotpatchVersion, 2,
                            "ReportEffectiveImmediately", dynamicReleaseEntity.getIssueDesc(),instantLogMap);
                }
                // Logs the characters of the old description that the new one drops, as a success
                // entry under the old version; see findDifferingSuffix.
                String incrementalIssueDesc = findDifferingSuffix(curHotpatchDesc, newHotpatchDesc);
                if (!TextUtils.isEmpty(incrementalIssueDesc)) {
                    Map<String,String> logParams = dynamicReleaseEntity.getLogParams();
                    logParams.put("issueDesc", incrementalIssueDesc);
                    DynamicReleaseBehaveLogger.writeLog(applyType, curHotpatchVersion, curHotpatchVersion, 0,
                            "Start|Success", withInstantFlag(logParams, true));
                }

                //通知前台resume所有定时任务
                LoggerFactory.getLogContext().notifyClientEvent("gotoForeground", null);
                LoggerFactory.getLogContext().upload("alivereport");

            } else {
                // In the deferred case, monitorAndfixSuccess reads the record under "andfix" and
                // monitorDexPatchSuccess reads it under "dexpatch". Only a file with a dex patch
                // and no andfix patch is stored under "dexpatch".
                if (containInstantPatch) {
                    DynamicReleaseBehaveLogger.writeInstantRunLog(applyType, newHotpatchVersion, newHotpatchVersion, 2, "ReportEffectiveImmediately", dynamicReleaseEntity.getIssueDesc(),instantLogMap);
                }
                String putKey = dexpatchHasPatch&&!andfixHasPatch?"dexpatch":"andfix";

                // clientVersion lets the monitor methods ignore this record once the product
                // version no longer matches.
                prefs.edit().putString(putKey, newHotpatchVersion)
                        .putString("issueDesc", dynamicReleaseEntity.issueDesc)
                        .putString("fromFile", newHotpatchBundleVersion)
                        .putString("clientVersion", ""+LoggerFactory.getLogContext().getProductVersion())
                        .apply();

                LoggerFactory.getTraceLogger().warn(TAG, "Put " + putKey + "='" + newHotpatchVersion + "'"
                        + ", KEY_ISSUEDESC='" + dynamicReleaseEntity.issueDesc + "'"
                        + ", KEY_FROM_FILE='" + newHotpatchBundleVersion + "'"
                        + ", KEY_CLIENT_VERSION='" + LoggerFactory.getLogContext().getProductVersion() + "'. don't load andfix immediately.");

            }
            // Without a dex patch a restart is always requested; with one, it is requested only
            // when needTrigKillProcess is set.
            if(!dexpatchHasPatch){
                KillProcess.setNeedRestart(appContext,true);
                setNeedRestart_delay = true;
            }
            if(needTrigKillProcess){
                KillProcess.setNeedRestart(appContext,true);
                setNeedRestart_delay = true;
            }
            // Kill handling paused by processDynamicReleaseWithTrigger resumes here, and again
            // after the delay.
            if(needKillProcess){
                KillProcess.getInstance(appContext).resumeKillProcess();
                killProcess_delay_trigger = true;
            }
        } else {
            // The instant-run report is written on failure too, with whatever log map was built
            // before the failure (possibly null).
            if(containInstantPatch) {
                DynamicReleaseBehaveLogger.writeInstantRunLog(applyType, newHotpatchVersion, newHotpatchVersion, 2, "ReportEffectiveImmediately", dynamicReleaseEntity.getIssueDesc(),instantLogMap);
            }
            // A failed apply that is forced, or has an immediately effective instant patch, and
            // has no dex patch is still returned as success. The record it leaves here is always
            // under "andfix".
            if ((isForce||dohasInstantPatch) && !dexpatchHasPatch) {
                prefs.edit().putString("andfix", newHotpatchVersion)
                        .putString("issueDesc", dynamicReleaseEntity.issueDesc)
                        .putString("fromFile", newHotpatchBundleVersion)
                        .putString("clientVersion", "" + LoggerFactory.getLogContext().getProductVersion())
                        .apply();

                LoggerFactory.getTraceLogger().warn(TAG, "Put KEY_ANDFIX='" + newHotpatchVersion + "'"
                        + ", KEY_ISSUEDESC='" + dynamicReleaseEntity.issueDesc + "'"
                        + ", KEY_FROM_FILE='" + newHotpatchBundleVersion + "'"
                        + ", KEY_CLIENT_VERSION='" + LoggerFactory.getLogContext().getProductVersion() + "'");

                setNeedRestart_delay = true;
                applyHotpatchSuccess = true;
            } else {
                // Report
                DynamicReleaseBehaveLogger.writeLog(applyType, newHotpatchVersion, newHotpatchVersion, 1,
                        "Start|Download|Verify|Fail", dynamicReleaseEntity.getLogParams());

                // Same old-versus-new description diff as on the success path, but logged as a
                // failure under the old version.
                String incrementalIssueDesc = findDifferingSuffix(curHotpatchDesc, newHotpatchDesc);
                if (!TextUtils.isEmpty(incrementalIssueDesc)) {
                    Map<String,String> logParams = dynamicReleaseEntity.getLogParams();
                    logParams.put("issueDesc", incrementalIssueDesc);
                    DynamicReleaseBehaveLogger.writeLog(applyType, curHotpatchVersion, curHotpatchVersion, 0,
                            "Start|Fail", logParams);
                }
                // A failure that is not deferred removes all three kinds with cleanPatches(true);
                // dex patches are removed only in the main process.
                setNeedRestart_delay = true;
                AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(true);
                AInstantRunManager.getInstance().cleanPatches(true);
                if(isMainProcess) {
                    DexPatchManager.getInstance().cleanPatches(false,true);
                }
            }

            // Both failure paths also request a restart right away.
            KillProcess.setNeedRestart(appContext, true);
        }

        // The cache written by storeHotpatchState is removed whatever the outcome, so
        // restoreHotpatchState finds it only if an earlier call never got this far.
        clearHotpatchState(appContext);

        // Copied into finals so the anonymous Runnable can read them.
        final boolean final_seNeedRestart_delay = setNeedRestart_delay;
        final boolean final_killProcess_delay_trigger = killProcess_delay_trigger;
        if (setNeedRestart_delay || killProcess_delay_trigger) {
            // Repeats the restart request and the kill resume five seconds later on the shared
            // executor.
            AsyncTaskExecutor.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    if (final_seNeedRestart_delay) {
                        KillProcess.setNeedRestart(appContext, true);
                    }
                    if (final_killProcess_delay_trigger) {
                        KillProcess.getInstance(appContext).resumeKillProcess();
                    }
                }
            },"delayKillProcess",5, TimeUnit.SECONDS);
        }
        return applyHotpatchSuccess;
    }

    /**
     * Stores the '>'-joined set of instant-run bundle names, plus version, description and the
     * app's versionName, in the default preferences. It returns without writing on a null or empty
     * map, or when the package lookup throws.
     */
    private void saveInstantRunPatchNames(Map<Pair<String,String>,String> instantRunResultMap, String hotfixtVersion, String hotfixDesc) {
        if(instantRunResultMap == null||instantRunResultMap.isEmpty()){
            return;
        }
        String clientVersion;
        try {
            PackageInfo pinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            clientVersion = pinfo.versionName;
        }catch (Throwable t) {
            LoggerFactory.getTraceLogger().warn("IRMoniter","version not find");
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        String patchNames = "";
        String ver = sp.getString("InstantRunPatchsList", "");
        // The set removes duplicates, and the join order follows HashSet iteration. Example: a
        // stored "a>b" plus bundles b and c yields a, b and c once each, in no fixed order.
        Set<String> patchNamesSet = new HashSet<String>();
        if(!TextUtils.isEmpty(ver)) {
            patchNamesSet.addAll(Arrays.asList(ver.split(">")));
        }
        for(Pair<String,String> key:instantRunResultMap.keySet()){
            if(key.first.equals("BundleName")){
                patchNamesSet.add(key.second);
            }
        }
        for(String key : patchNamesSet){
            if(patchNames.isEmpty()){
                patchNames = key;
            }else {
                patchNames = patchNames + ">" + key;
            }
        }
        // The remove batch is applied before the put batch; both act on the same in-memory
        // preferences in call order, so the puts win.
        SharedPreferences.Editor editor = sp.edit()
                .remove("InstantRunPatchsList")
                .remove("NewInstantRunPatchVersion")
                .remove("InstantRunPatchIssueDesc")
                .remove("appVersionNameOfPatch");
        editor.apply();
        editor = sp.edit().putString("InstantRunPatchsList", patchNames).putString("NewInstantRunPatchVersion", hotfixtVersion)
                .putString("InstantRunPatchIssueDesc", hotfixDesc)
                .putString("appVersionNameOfPatch", clientVersion);
        editor.apply();
    }


    /**
     * Builds the flat string map for the instant-run log. Trigger and timing entries are added
     * only for a non-empty trigger, while the per-bundle and per-patch-id JSON summaries are
     * always added.
     */
    private static Map<String,String> buildTriggerReport(String trigger, Map<Pair<String,String>,String> instantRunResultMap){

        Map<String,String> logMap = new HashMap<String,String>();
        if(trigger!=null&&!trigger.isEmpty()){
            logMap.put("DynamicReleaseInstantRunTrigger",trigger);
            //判断热更新时长
            long triggerTime = elapsedSinceTrigger(trigger);
            // Anything under 5000 ms counts as within five seconds: 4200 gives "true", and 5000
            // gives "false".
            boolean fiveSecond = triggerTime<5*1000;
            if(trigger.equals("ColdStartUp")){
                logMap.put("DynamicReleaseInstantRunColdStartIn5s",String.valueOf(fiveSecond));
                logMap.put("AllFixedTime",String.valueOf(triggerTime));
            }
            if(trigger.equals("Recovery")){
                // RecoveryOutTime must be a Boolean when present, and a missing value reads as
                // false.
                boolean isRecovery = false;
                Object object = HotPatchDataProvider.getData("RecoveryOutTime");
                if(object!=null){
                    isRecovery = (Boolean) object;
                }
                logMap.put("DynamicReleaseInstantRunRecoveryOuttime",String.valueOf(isRecovery));
                logMap.put("AllFixedTime",String.valueOf(triggerTime));
            }
            if(trigger.equals("GoBackground")){
                logMap.put("DynamicReleaseInstantRunGoBackgroundIn5s",String.valueOf(fiveSecond));
                logMap.put("AllFixedTime",String.valueOf(triggerTime));
            }
        }
        // With a null or empty result map, both objects stay empty and are written as "{}".
        JSONObject bundleJObj = new JSONObject();
        JSONArray bundleLogArray = new JSONArray();
        JSONObject patchIdJObj = new JSONObject();
        JSONArray patchIdLogArray = new JSONArray();
        try {
            if (instantRunResultMap != null && !instantRunResultMap.isEmpty()) {
                for (Pair<String, String> tempPair : instantRunResultMap.keySet()) {
                    JSONObject instantRunLogJObj = new JSONObject();
                    JSONObject patchIDLogJObj = new JSONObject();

                    if (tempPair.first.equals("PatchId")) {
                        patchIDLogJObj.put("PatchId", tempPair.second);
                        patchIDLogJObj.put("Immediately", instantRunResultMap.get(tempPair));
                        patchIdLogArray.put(patchIDLogJObj);
                    } else if (tempPair.first.equals("BundleName")) {
                        instantRunLogJObj.put("BundleName", tempPair.second);
                        instantRunLogJObj.put("Immediately", instantRunResultMap.get(tempPair));
                        bundleLogArray.put(instantRunLogJObj);
                    }
                }
                patchIdJObj.put("InstantRunResultWithPatchId", patchIdLogArray);
                bundleJObj.put("InstantRunResultWithBundleName", bundleLogArray);
            }
        }catch (JSONException e){
            TraceLogger.e("DynamicRelease", "getInstantRunResultMap have JSONException", e);
        }
        logMap.put("InstantRunResultWithBundleName",bundleJObj.toString());
        logMap.put("InstantRunResultWithPatchId",patchIdJObj.toString());
        //各阶段时间统计
        //热更新统计，开始时间-应用启动， 各属性初始化时间是有区别的
        Object appStartTimeObj = DataProvider.getData("process_launch_time");
        //初始化时间-热更新触发
        Object triggerRecoveryTimeObj = HotPatchDataProvider.getData("timeTriggeredByRecovery");
        Object triggerColdStartTimeObj = HotPatchDataProvider.getData("timeTriggeredByColdStart");
        Object triggerGoBackroundTimeObj = HotPatchDataProvider.getData("timeTriggeredByGoBackground");
        //初始化时间-发起热更新请求
        Object beforeRPCRequestTimeObj = HotPatchDataProvider.getData("timeBeforeRPCRequest");
        Object finishRPCRequestTimeObj = HotPatchDataProvider.getData("timeFinishRPCRequest");
        //初始化-补丁加载
        Object beforeInstantRuntimeObj = HotPatchDataProvider.getData("timeStartInstantRun");
        Object finishInstantRuntimeObj = HotPatchDataProvider.getData("timeFinishInstantRun");

        //赋值
        long appStartTime = appStartTimeObj ==null?0: (Long) appStartTimeObj;
        long triggerRecoveryTime = triggerRecoveryTimeObj ==null?0: (Long) triggerRecoveryTimeObj;
        long triggerColdStartTime = triggerColdStartTimeObj ==null?0: (Long) triggerColdStartTimeObj;
        long triggerGoBackroundTime = triggerGoBackroundTimeObj ==null?0: (Long) triggerGoBackroundTimeObj;
        long beforeRPCRequestTime = beforeRPCRequestTimeObj ==null?0: (Long) beforeRPCRequestTimeObj;
        long finishRPCRequestTime = finishRPCRequestTimeObj ==null?0: (Long) finishRPCRequestTimeObj;

        long beforeInstantRuntime = beforeInstantRuntimeObj ==null?0: (Long) beforeInstantRuntimeObj;
        long finishInstantRuntime = finishInstantRuntimeObj ==null?0: (Long) finishInstantRuntimeObj;


        // GoBackground gets no app-start-to-trigger entry, and any other trigger gets neither of
        // these two keys.
        if("Recovery".equals(trigger)){
            logMap.put("timeAPPStartToTrig",String.valueOf(triggerRecoveryTime - appStartTime));
            logMap.put("timeTrigToRPCRequest",String.valueOf(beforeRPCRequestTime - triggerRecoveryTime));
        }else if("ColdStartUp".equals(trigger)){
            logMap.put("timeAPPStartToTrig",String.valueOf(triggerColdStartTime - appStartTime));
            logMap.put("timeTrigToRPCRequest",String.valueOf(beforeRPCRequestTime - triggerColdStartTime));
        }else if("GoBackground".equals(trigger)){
            logMap.put("timeTrigToRPCRequest",String.valueOf(beforeRPCRequestTime - triggerGoBackroundTime));
        }

        // RPC and load durations are added for any non-empty trigger, including ones not listed
        // above.
        if (!TextUtils.isEmpty(trigger)){
            logMap.put("timeRPCRequest",String.valueOf(finishRPCRequestTime - beforeRPCRequestTime));
            logMap.put("timeRPCRequestToInstantRun",String.valueOf(beforeInstantRuntime - finishRPCRequestTime));
            logMap.put("timeInstantRun",String.valueOf(finishInstantRuntime - beforeInstantRuntime));
        }
        return logMap;
    }

    /**
     * Milliseconds from a stored start time to now, read with SystemClock.elapsedRealtime. Cold
     * start and recovery use process_launch_time, and GoBackground uses its own trigger time.
     * Empty or other triggers return 0, and a missing start time counts as 0, so the result is
     * then the full elapsedRealtime.
     */
    private static long elapsedSinceTrigger(String trigger){
       if(TextUtils.isEmpty(trigger)){
           return 0;
       }
        Object triggerTimeObj = null;
       if(trigger.equals("ColdStartUp")||trigger.equals("Recovery")){
            triggerTimeObj = DataProvider.getData("process_launch_time");
       }else if(trigger.equals("GoBackground")){
            triggerTimeObj  = HotPatchDataProvider.getData("timeTriggeredByGoBackground");
       }else {
           return 0;
       }
       long triggerTime = triggerTimeObj==null?0:(Long)triggerTimeObj;
       return SystemClock.elapsedRealtime() - triggerTime;
    }

    /**
     * Callers pass the current description first and the new one second. The result is as long as
     * the first string: each character stays where the other string has '0' at the same offset
     * from the end and the characters differ, and every other position becomes '0'. Example:
     * ("1101", "1001") gives "0100". It returns null when the first string is empty, the two are
     * equal, or nothing stays, and a null second string acts as "".
     */
    private static String findDifferingSuffix(String issueDesc, String curIssueDesc) {
        if (curIssueDesc == null) {
            curIssueDesc = "";
        }
        if (!TextUtils.isEmpty(issueDesc) && !issueDesc.equals(curIssueDesc)) {
            StringBuilder builder = new StringBuilder();
            boolean changed = false;
            for (int i = 0; i < issueDesc.length(); i++) {
                char lastChar1 = issueDesc.charAt(issueDesc.length() - 1 - i);

                // Positions before the start of a shorter second string compare as '0', so those
                // characters of the first string are kept unless they are '0' themselves.
                char lastChar2 = i < curIssueDesc.length() ? curIssueDesc.charAt(curIssueDesc.length() - 1 - i) : '0';

                if (('0' == lastChar2) && (lastChar1 != lastChar2)) {
                    changed = true;
                    builder.insert(0, lastChar1);
                } else {
                    builder.insert(0, '0');
                }
            }
            if (changed) {
                return builder.toString();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reads the bundle info of the patch file, with ',' replaced by '|'; "-" if none.
     */
    private static String resolvePatchFromFile(String path){
        String bundle = null;
        try {
            bundle = AlipayAndfixManager.getInstance().getPatchManager().getPatchFromFile(path);
            if(bundle!=null){
                bundle = bundle.replace(",","|");
            }
        }catch (Throwable e){
            // Any throw from the manager is only logged, and the method then returns "-".
            LoggerFactory.getTraceLogger().warn(TAG,e);
        }
        return TextUtils.isEmpty(bundle)?"-":bundle;
    }

    /**
     * Copies logParams into a new map, so adding "instant" never changes the caller's map; null
     * input gives a map holding only "instant".
     */
    private static Map<String,String> withInstantFlag(Map<String,String> logParams, boolean immediately){
        Map<String,String> system_params = new HashMap<String, String>();
        if(logParams!=null){
            system_params.putAll(logParams);
        }
        system_params.put("instant",String.valueOf(immediately));
        return system_params;
    }

    /**
     * Removes the monitor records left in the DynamicRelease preferences, if any.
     */
    public static void cleanMonitorXXRecord(Context context, String callerDesc) {
        TraceLogger.d(TAG, "cleanMonitorXXRecord from trigger:" + callerDesc);
        try {
            // The same preference file and keys that applyHotpatch and rollback write for the
            // monitor methods.
            SharedPreferences prefs = context.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
            boolean has = false;
            if(prefs.contains("dexpatch")){
                TraceLogger.d(TAG, "cleanMonitorXXRecord got KEY_DEXPATCH:"+prefs.getString("dexpatch", "N/A"));
                has = true;
            }
            if(prefs.contains("andfix")){
                TraceLogger.d(TAG, "cleanMonitorXXRecord got KEY_ANDFIX:"+prefs.getString("andfix", "N/A"));
                has = true;
            }
            if(prefs.contains("issueDesc")){
                TraceLogger.d(TAG, "cleanMonitorXXRecord got KEY_ISSUEDESC:"+prefs.getString("issueDesc", "N/A"));
                has = true;
            }
            if(prefs.contains("fromFile")){
                TraceLogger.d(TAG, "cleanMonitorXXRecord got KEY_FROM_FILE:"+prefs.getString("fromFile", "N/A"));
                has = true;
            }
            if(prefs.contains("clientVersion")){
                TraceLogger.d(TAG, "cleanMonitorXXRecord got KEY_CLIENT_VERSION:"+prefs.getString("clientVersion", "N/A"));
                has = true;
            }


            // Removal happens only if at least one of the five keys is present, and all five go in
            // one batch.
            if(has){
                prefs.edit().remove("dexpatch")
                        .remove("andfix")
                        .remove("issueDesc")
                        .remove("fromFile")
                        .remove("clientVersion")
                        .apply();
                TraceLogger.d(TAG, "cleanMonitorXXRecord do clean for trigger:" + callerDesc);
            }else {
                TraceLogger.d(TAG, "cleanMonitorXXRecord no need clean for trigger:" + callerDesc);
            }
        }catch (Throwable t){
            // Failures are logged and never reach the caller.
            TraceLogger.w(TAG, "cleanMonitorXXRecord", t);
        }
    }

    /**
     * Deletes the cache file; if the deletion fails, the file is marked for deletion when the VM
     * exits.
     */
    public static void clearHotpatchState(Context context) {
        File hotpatchFile = new File(context.getFilesDir(), HotpatchProcessor.HOTPACH_CACHE);
        if (hotpatchFile.exists()) {
            LoggerFactory.getTraceLogger().debug(TAG, "clearHotpatchState() : " + hotpatchFile);
            if (!hotpatchFile.delete()) {
                hotpatchFile.deleteOnExit();
            }
        }
    }

    /**
     * Settles a deferred "andfix" record, where e being null means the patch loaded and non-null
     * means it failed. It does nothing without the key, and a record made under another product
     * version changes no state and is dropped by the main process.
     */
    public static void monitorAndfixSuccess(Context context, Throwable e) {
        final boolean isMainProcess = LoggerFactory.getProcessInfo().isMainProcess();
        SharedPreferences prefs = context.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
        if (prefs.contains("andfix")) {
            String issueDesc = "";

            final String newHotpatchVersion = prefs.getString("andfix", null);
            final String newHotpatchDesc = prefs.getString("issueDesc", "");
            final String newHotpatchBundleVersion = prefs.getString("fromFile", "-");
            final String targetClientVersion = prefs.getString("clientVersion", "unknown");
            final String curHotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
            final String curHotpatchDesc = LoggerFactory.getLogContext().getHotpatchDesc();
            final String curHotpatchBundleVersion = LoggerFactory.getLogContext().getHotpatchBundleVersion();
            final String curClientVersion = LoggerFactory.getLogContext().getProductVersion();
            TraceLogger.d(TAG, "monitorAndfixSuccess()"
                    + " newHotpatchVersion=" + newHotpatchVersion
                    + " vs curHotpatchVersion=" + curHotpatchVersion
                    + "newHotpatchDesc=" + newHotpatchDesc
                    + " vs curHotpatchDesc=" + curHotpatchDesc
                    + "newHotpatchBundleVersion=" + newHotpatchBundleVersion
                    + " vs curHotpatchBundleVersion=" + curHotpatchBundleVersion
                    + " targetClientVersion=" + targetClientVersion
                    + " vs curClientVersion=" + curClientVersion
            );

            Map<String, String> logParams = new HashMap<String, String>();
            if (!TextUtils.isEmpty(newHotpatchDesc)) {
                logParams.put("issueDesc", newHotpatchDesc);
            }

            // Only a record made under the current product version is acted on.
            if (TextUtils.equals(curClientVersion, targetClientVersion)) {

                // "0" is the value rollback writes for a deferred rollback. On success the running
                // version is reset to "0" and "-" in every process, while logging and handleResult
                // happen only in the main process.
                if ("0".equals(newHotpatchVersion)) {
                    if (e == null) {
                        LoggerFactory.getLogContext().setHotpatchVersion("0");
                        LoggerFactory.getLogContext().setHotpatchDesc("0");
                        LoggerFactory.getLogContext().setHotpatchBundleVersion("-");

                        if (isMainProcess) {
                            issueDesc = findDifferingSuffix(curHotpatchDesc, newHotpatchDesc);
                            if (!TextUtils.isEmpty(issueDesc)) {
                                logParams.put("issueDesc", issueDesc);
                            } else {
                                logParams.put("issueDesc", "0");
                            }
                            DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0,
                                    "Start|Success", withInstantFlag(logParams, false));

                            // Reports the old version as rolled back, with quick-rollback set,
                            // through the shared release context.
                            ArrayList<DynamicReleaseEntity> rollbackList = new ArrayList<DynamicReleaseEntity>(1);
                            DynamicReleaseEntity entity =
                                    new DynamicReleaseEntity(curHotpatchVersion, curHotpatchVersion, curHotpatchVersion,
                                            null, null, null);
                            entity.setQuickRollback(1);
                            rollbackList.add(entity);
                            DynamicReleaseContext.getInstance(context).handleResult(DynamicResourceBizType.HOTPATCH.name(),
                                    rollbackList, null, DynamicReleaseProcessResult.SUCCESS);
                        }
                    } else {

                        if (isMainProcess) {
                            // Report
                            issueDesc = findDifferingSuffix(curHotpatchDesc, newHotpatchDesc);
                            if (!TextUtils.isEmpty(issueDesc)) {
                                logParams.put("issueDesc", issueDesc);
                            } else {
                                logParams.put("issueDesc", "0");
                            }
                            DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0,
                                    "Start|Fail", e, logParams);
                        }
                    }
                } else {
                    // For a non-zero version, success makes the record's version, description and
                    // bundle the running values.
                    if (e == null) {
                        LoggerFactory.getLogContext().setHotpatchVersion(newHotpatchVersion);
                        LoggerFactory.getLogContext().setHotpatchDesc(newHotpatchDesc);
                        LoggerFactory.getLogContext().setHotpatchBundleVersion(newHotpatchBundleVersion);

                        if (isMainProcess) {
                            DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), newHotpatchVersion, newHotpatchVersion, 1,
                                    "Start|Download|Verify|Success", withInstantFlag(logParams, false));

                            issueDesc = findDifferingSuffix(curHotpatchDesc, newHotpatchDesc);
                            if (!TextUtils.isEmpty(issueDesc)) {
                                logParams.put("issueDesc", issueDesc);
                                DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0,
                                        "Start|Success", withInstantFlag(logParams, false));
                            }

                            // Reports the new version as an upgrade with quick-rollback set.
                            ArrayList<DynamicReleaseEntity> onceList = new ArrayList<DynamicReleaseEntity>(1);
                            DynamicReleaseEntity entity =
                                    new DynamicReleaseEntity(newHotpatchVersion, newHotpatchVersion, newHotpatchVersion,
                                            null, newHotpatchDesc, null);
                            entity.setQuickRollback(1);
                            onceList.add(entity);
                            DynamicReleaseContext.getInstance(context).handleResult(DynamicResourceBizType.HOTPATCH.name(),
                                    null, onceList, DynamicReleaseProcessResult.SUCCESS);

                            // 补丁生效后通知前台resume所有定时任务
                            LoggerFactory.getLogContext().notifyClientEvent("gotoForeground", null);
                            LoggerFactory.getLogContext().upload("alivereport");
                        }
                    } else {
                        // On failure in the main process, the failure is logged for the new
                        // version and the old-description diff, then every patch kind is removed.
                        if (isMainProcess) {
                            // Report
                            DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), newHotpatchVersion, newHotpatchVersion, 1,
                                    "Start|Download|Verify|Fail", e, logParams);

                            issueDesc = findDifferingSuffix(curHotpatchDesc, newHotpatchDesc);
                            if (!TextUtils.isEmpty(issueDesc)) {
                                logParams.put("issueDesc", issueDesc);
                                DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0,
                                        "Start|Fail", logParams);
                            }

                            // Delete if andfix failed and rollback now.
                            AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(true);
                            AInstantRunManager.getInstance().cleanPatches(true);
                            if (LoggerFactory.getProcessInfo().isMainProcess()) {
                                DexPatchManager.getInstance().cleanPatches(false,true);
                            }
                        }
                    }
                }

            }

            // Only the main process removes the record, so other processes still see it; the
            // "dexpatch" key is left untouched here.
            if(isMainProcess) {
                prefs.edit().remove("andfix")
                        .remove("issueDesc")
                        .remove("fromFile")
                        .remove("clientVersion")
                        .apply();
            }
        }
    }

    /**
     * Settles a "dexpatch" record the same way monitorAndfixSuccess settles an "andfix" one, but
     * with no main-process checks. Logging, handleResult, cleaning and record removal run in
     * whichever process calls it.
     */
    public static void monitorDexPatchSuccess(Context context, Throwable e){
        TraceLogger.d(TAG, "HotpatchProcessor monitorDexPatchSuccess() e is null " + (e == null));
        SharedPreferences prefs = context.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
        if (prefs.contains("dexpatch")) {
            TraceLogger.d(TAG, "HotpatchProcessor monitorDexPatchSuccess() sp.contains(KEY_DEXPATCH) is true");
            String issueDesc = "";

            final String newHotpatchVersion = prefs.getString("dexpatch", null);
            final String newHotpatchDesc = prefs.getString("issueDesc", "");
            final String newHotpatchBundleVersion = prefs.getString("fromFile", "-");
            final String targetClientVersion = prefs.getString("clientVersion", "unknown");
            final String curHotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
            final String curHotpatchDesc = LoggerFactory.getLogContext().getHotpatchDesc();
            final String curHotpatchBundleVersion = LoggerFactory.getLogContext().getHotpatchBundleVersion();
            final String curClientVersion = LoggerFactory.getLogContext().getProductVersion();
            TraceLogger.d(TAG, "monitorDexPatchSuccess()"
                    + " newHotpatchVersion=" + newHotpatchVersion
                    + " vs curHotpatchVersion=" + curHotpatchVersion
                    + " newHotpatchDesc=" + newHotpatchDesc
                    + " vs curHotpatchDesc=" + curHotpatchDesc
                    + " newHotpatchBundleVersion=" + newHotpatchBundleVersion
                    + " vs curHotpatchBundleVersion=" + curHotpatchBundleVersion
                    + " targetClientVersion=" + targetClientVersion
                    + " vs curClientVersion=" + curClientVersion
            );

            Map<String, String> logParams = new HashMap<String, String>();
            if (!TextUtils.isEmpty(newHotpatchDesc)) {
                logParams.put("issueDesc", newHotpatchDesc);
            }

            if (TextUtils.equals(curClientVersion, targetClientVersion)) {
                // success or failed.
                if ("0".equals(newHotpatchVersion)) {
                    // e being null on a "0" record means the rollback took effect, so the running
                    // version is reset and the old version is reported as rolled back.
                    if (e == null) {
                        LoggerFactory.getLogContext().setHotpatchVersion("0");
                        LoggerFactory.getLogContext().setHotpatchDesc("0");
                        LoggerFactory.getLogContext().setHotpatchBundleVersion("-");

                        issueDesc = findDifferingSuffix(curHotpatchDesc, newHotpatchDesc);
                        if (!TextUtils.isEmpty(issueDesc)) {
                            logParams.put("issueDesc", issueDesc);
                        } else {
                            logParams.put("issueDesc", "0");
                        }
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0,
                                "Start|Success", withInstantFlag(logParams, false));

                        ArrayList<DynamicReleaseEntity> rollbackList = new ArrayList<DynamicReleaseEntity>(1);
                        DynamicReleaseEntity entity =
                                new DynamicReleaseEntity(curHotpatchVersion, curHotpatchVersion, curHotpatchVersion,
                                        null, null, null);
                        entity.setQuickRollback(1);
                        rollbackList.add(entity);
                        DynamicReleaseContext.getInstance(context).handleResult(DynamicResourceBizType.HOTPATCH.name(),
                                rollbackList, null, DynamicReleaseProcessResult.SUCCESS);
                    } else {

                        // Report
                        issueDesc = findDifferingSuffix(curHotpatchDesc, newHotpatchDesc);
                        if (!TextUtils.isEmpty(issueDesc)) {
                            logParams.put("issueDesc", issueDesc);
                        } else {
                            logParams.put("issueDesc", "0");
                        }
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0,
                                "Start|Fail", e, logParams);
                    }
                } else {
                    // For a non-zero version, success makes the record's values the running ones
                    // and reports an upgrade with quick-rollback set.
                    if (e == null) {
                        LoggerFactory.getLogContext().setHotpatchVersion(newHotpatchVersion);
                        LoggerFactory.getLogContext().setHotpatchDesc(newHotpatchDesc);
                        LoggerFactory.getLogContext().setHotpatchBundleVersion(newHotpatchBundleVersion);
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), newHotpatchVersion, newHotpatchVersion, 1,
                                "Start|Download|Verify|Success", withInstantFlag(logParams, false));

                        issueDesc = findDifferingSuffix(curHotpatchDesc, newHotpatchDesc);
                        if (!TextUtils.isEmpty(issueDesc)) {
                            logParams.put("issueDesc", issueDesc);
                            DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0,
                                    "Start|Success", withInstantFlag(logParams, false));
                        }

                        ArrayList<DynamicReleaseEntity> onceList = new ArrayList<DynamicReleaseEntity>(1);
                        DynamicReleaseEntity entity =
                                new DynamicReleaseEntity(newHotpatchVersion, newHotpatchVersion, newHotpatchVersion,
                                        null, newHotpatchDesc, null);
                        entity.setQuickRollback(1);
                        onceList.add(entity);
                        DynamicReleaseContext.getInstance(context).handleResult(DynamicResourceBizType.HOTPATCH.name(),
                                null, onceList, DynamicReleaseProcessResult.SUCCESS);

                        // 补丁生效后通知前台resume所有定时任务
                        LoggerFactory.getLogContext().notifyClientEvent("gotoForeground", null);
                        LoggerFactory.getLogContext().upload("alivereport");
                    } else {
                        // Report
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), newHotpatchVersion, newHotpatchVersion, 1,
                                "Start|Download|Verify|Fail", e, logParams);

                        issueDesc = findDifferingSuffix(curHotpatchDesc, newHotpatchDesc);
                        if (!TextUtils.isEmpty(issueDesc)) {
                            logParams.put("issueDesc", issueDesc);
                            DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0,
                                    "Start|Fail", logParams);
                        }

                        // Delete if the patch failed and rollback now.
                        AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(true);
                        AInstantRunManager.getInstance().cleanPatches(true);
                        DexPatchManager.getInstance().cleanPatches(false,true);
                    }
                }
            }
            // The record is removed even when the product version did not match.
            prefs.edit().remove("dexpatch")
                    .remove("issueDesc")
                    .remove("fromFile")
                    .remove("clientVersion")
                    .apply();
        }
    }

    /**
     * Re-runs applyHotpatch for a patch whose cache file is still present. It goes ahead only when
     * the cached product version equals the current one, the cached version differs from the
     * running one, and files/apatch holds no file with the patch file's name.
     */
    public static void restoreHotpatchState(Context context) {
        File hotpatchFile = new File(context.getFilesDir(), HOTPACH_CACHE);
        if (hotpatchFile.exists()) {
            BufferedInputStream bis = null;
            try {
                String drv = null;
                String drl = null;
                String issueDesc = null;
                bis = new BufferedInputStream(new FileInputStream(hotpatchFile));
                // Fields are read in the order storeHotpatchState writes them: version, location,
                // description, then product version.
                drv = ByteOrderDataUtil.readString(bis);
                drl = ByteOrderDataUtil.readString(bis);
                issueDesc = ByteOrderDataUtil.readString(bis);
                String oldProductVersion = ByteOrderDataUtil.readString(bis);
                String curProductVersion = LoggerFactory.getLogContext().getProductVersion();
                if (curProductVersion.equals(oldProductVersion)) {
                    String curHotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
                    if (!StringUtil.equals(drv, curHotpatchVersion)) {
                        File apatchDir = new File(context.getFilesDir(), "apatch");
                        File patchFile = new File(apatchDir, new File(drl).getName());
                        if (!patchFile.exists()) {
                            LoggerFactory.getTraceLogger().debug(TAG, "restoreHotpatchState(context=" + context + ", drv=" + drv + ", filePath=" + drl + ", issueDesc=" + issueDesc + ", productVersion=" + curProductVersion + ")");
                            // The cached location becomes the entity's location, which is the path
                            // applyHotpatch hands to every patch manager.
                            DynamicReleaseEntity dynamicReleaseEntity = new DynamicReleaseEntity(drv, drv, drv, null, issueDesc, drl);
                            HotpatchProcessor hsr = new HotpatchProcessor(context);
                            boolean applySuccess = hsr.applyHotpatch(dynamicReleaseEntity);
                            // A success is reported as an upgrade through the shared release
                            // context. A failure is only what applyHotpatch itself logged and
                            // cleaned.
                            if (applySuccess) {
                                ArrayList<DynamicReleaseEntity> onceList = new ArrayList<DynamicReleaseEntity>(1);
                                onceList.add(dynamicReleaseEntity);
                                DynamicReleaseContext.getInstance(context).handleResult(DynamicResourceBizType.HOTPATCH.name(),
                                        null, onceList, DynamicReleaseProcessResult.SUCCESS);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            } finally {
                StreamUtil.closeSafely(bis);
            }
        }
    }

    /**
     * Replaces the cache with four strings: version, file path, description and product version.
     * Any failure is logged and not rethrown, which can leave no cache or a partly written one.
     */
    public static void storeHotpatchState(Context context, String drv, String filePath,String issueDesc) {
        BufferedOutputStream bos = null;

        try {
            File hotpatchFile = new File(context.getFilesDir(), HOTPACH_CACHE);
            if (hotpatchFile.exists()) {
                FileUtil.deleteFile(hotpatchFile);
            }
            // A leftover file would make createNewFile return false, so it is deleted first; a
            // false result here aborts the write through the catch block.
            if (!hotpatchFile.createNewFile()) {
                throw new IOException("Failed to create new file: " + HOTPACH_CACHE);
            }
            bos = new BufferedOutputStream(new FileOutputStream(hotpatchFile));

            ByteOrderDataUtil.writeString(bos, drv);
            ByteOrderDataUtil.writeString(bos, filePath);
            ByteOrderDataUtil.writeString(bos, issueDesc);
            ByteOrderDataUtil.writeString(bos, ""+LoggerFactory.getLogContext().getProductVersion());
            bos.flush();

            StreamUtil.closeSafely(bos);
            LoggerFactory.getTraceLogger().debug(TAG, "storeHotpatchState(context=" + context + ", drv=" + drv + ", filePath=" + filePath + ", issueDesc=" + issueDesc + ", productVersion=" + LoggerFactory.getLogContext().getProductVersion() + ")");

        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        } finally {
            StreamUtil.closeSafely(bos);
        }
    }

    /**
     * Same as the trigger form with no trigger.
     */
    @Override
    public boolean processDynamicRelease(List<DynamicReleaseEntity> rollbackList,
            List<DynamicReleaseEntity> upgradeList) {
        return processDynamicReleaseWithTrigger(rollbackList,upgradeList,null);
    }

    /**
     * Kill handling is paused first, and applyHotpatch or rollback resume it (directly or through
     * the delayed task) only on some paths. An upgrade list wins over a rollback list, only the
     * first entry of either is used, and with both lists null or empty the result is false.
     */
    @Override
    public boolean processDynamicReleaseWithTrigger(List<DynamicReleaseEntity> rollbackList,
            List<DynamicReleaseEntity> upgradeList, String trigger) {

        KillProcess.getInstance(appContext).pauseKillProcess();
        boolean isSuccess = false;
        if (upgradeList != null && !upgradeList.isEmpty()) {
            DynamicReleaseEntity upgradeEntity = upgradeList.get(0);
            // The cache is written before applying, so restoreHotpatchState can retry if the apply
            // is cut short before clearHotpatchState runs.
            storeHotpatchState(appContext, upgradeEntity.getDynamicReleaseVersion(), upgradeEntity.getLocation(),
                    upgradeEntity.getIssueDesc());

            // An empty trigger is treated the same as none.
            if (trigger != null && !trigger.isEmpty()) {
                isSuccess = applyHotpatch(upgradeEntity, trigger);
            } else {
                isSuccess = applyHotpatch(upgradeEntity);
            }

        } else if (rollbackList != null && !rollbackList.isEmpty()) {
            DynamicReleaseEntity rollbackEntity = rollbackList.get(0);
            // A quick-rollback value of 1 means roll back now, and any other value defers the
            // rollback through the preference record.
            isSuccess = 1 == rollbackEntity.getQuickRollback() ? true : false;
            isSuccess = rollback(isSuccess, rollbackEntity);
        }
        return isSuccess;
    }

    /**
     * Removes every patch kind, then either rolls back now (force) or leaves a deferred "0" record
     * for monitorAndfixSuccess. Returns false when no patch is running; otherwise it returns
     * whether the cleaning calls finished without throwing.
     */
    public boolean rollback(boolean force, DynamicReleaseEntity dynamicReleaseEntity) {
        LoggerFactory.getTraceLogger().debug(TAG, "applyRollback(isForce=" + force + ")");
        String curHotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
        String curHotpatchDesc = LoggerFactory.getLogContext().getHotpatchDesc();
        if (StringUtil.isEmpty(curHotpatchVersion) || StringUtil.equals(curHotpatchVersion, "0")) {
            TraceLogger.w(TAG,
                    "No need to rollback hotpatch: curHotpatchVersion=" + curHotpatchVersion);
            return false;
        }

        boolean killProcess_delay_trigger = false;
        boolean setNeedReset_delay_trigger = false;
        boolean rollback = false;
        try {
            //清理所有的热补丁，包外补丁
            AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(true);
            AInstantRunManager.getInstance().cleanPatches(true);
            if (LoggerFactory.getProcessInfo().isMainProcess()) {
                DexPatchManager.getInstance().cleanPatches(false,true);
            }
            rollback = true;
        }catch (Throwable e){
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        if(rollback) {
            // In the forced case the managers roll back, the running version becomes "0" and "-",
            // and kill handling resumes now and again after the delay.
            if (force) {
                LoggerFactory.getTraceLogger().error(TAG, "Call PatchManager.rollback() now.");
                AlipayAndfixManager.getInstance().getPatchManager().rollback();
                AInstantRunManager.getInstance().rollback();
                Map<String,String> logParams = dynamicReleaseEntity.getLogParams();
                // Logs the characters of the running description that the entity's description
                // drops, or "0" when there are none.
                String incrementalIssueDesc = findDifferingSuffix(curHotpatchDesc, dynamicReleaseEntity.getIssueDesc());
                if (!TextUtils.isEmpty(incrementalIssueDesc)) {
                    logParams.put("issueDesc", incrementalIssueDesc);
                } else {
                    logParams.put("issueDesc", "0");
                }
                DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0,
                        "Start|Success", withInstantFlag(logParams, true));
                // Clean running hotpatchVersion.
                LoggerFactory.getLogContext().setHotpatchVersion("0");
                LoggerFactory.getLogContext().setHotpatchDesc("0");
                LoggerFactory.getLogContext().setHotpatchBundleVersion("-");
                KillProcess.getInstance(appContext).resumeKillProcess();
                killProcess_delay_trigger = true;
            }
            // Install the rollback version later.
            else {
                // Only "andfix" and "clientVersion" are written; monitorAndfixSuccess treats "0"
                // as a rollback and checks the product version before acting.
                LoggerFactory.getTraceLogger().warn(TAG, "Don't call PatchManager.rollback() immediately.");
                SharedPreferences prefs = appContext.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
                prefs.edit().putString("andfix", "0")
                        .putString("clientVersion", ""+LoggerFactory.getLogContext().getProductVersion())
                        .apply();
                LoggerFactory.getTraceLogger().warn(TAG,
                        "Put KEY_ANDFIX='0'");
                setNeedReset_delay_trigger = true;
                KillProcess.setNeedRestart(appContext,true);
            }
        }else {
            // If cleaning threw, the failure is logged under the running version, cleaning is
            // tried once more, and a restart is requested, which is repeated after the delay.
            Map<String,String> logParams = dynamicReleaseEntity.getLogParams();
            String incrementalIssueDesc = findDifferingSuffix(curHotpatchDesc, dynamicReleaseEntity.getIssueDesc());
            if (!TextUtils.isEmpty(incrementalIssueDesc)) {
                logParams.put("issueDesc", incrementalIssueDesc);
            } else {
                logParams.put("issueDesc", "0");
            }
            DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.HOTPATCH.name(), curHotpatchVersion, curHotpatchVersion, 0,
                    "Start|Fail", logParams);
            // Delete if andfix failed and rollback now.
            AlipayAndfixManager.getInstance().getPatchManager().cleanPatches(true);
            AInstantRunManager.getInstance().cleanPatches(true);
            if (LoggerFactory.getProcessInfo().isMainProcess()) {
                DexPatchManager.getInstance().cleanPatches(false,true);
            }
            KillProcess.setNeedRestart(appContext, true);
            setNeedReset_delay_trigger = true;
        }

        final boolean final_setNeedReset_delay_trigger = setNeedReset_delay_trigger;
        final boolean final_killProcess_delay_trigger = killProcess_delay_trigger;
        // The same five-second repeat as in applyHotpatch, run only when one of the two requests
        // was made.
        if(setNeedReset_delay_trigger||killProcess_delay_trigger) {
            AsyncTaskExecutor.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    if (final_setNeedReset_delay_trigger) {
                        KillProcess.setNeedRestart(appContext, true);
                    }
                    if (final_killProcess_delay_trigger) {
                        KillProcess.getInstance(appContext).resumeKillProcess();
                    }
                }
            },"delayKillProcess",5, TimeUnit.SECONDS);
        }
        return rollback;
    }
}
