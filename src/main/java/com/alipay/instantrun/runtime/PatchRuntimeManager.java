/*
 * Keeps a process-wide registry of patch runtimes keyed by dex-list string, and routes patch
 * installs, status queries and rollbacks through it. installPatch creates and registers a
 * PatchRuntime for a dex list, or reuses or replaces the one already there. checkFixedResult,
 * isPatchTriggered, isSamePatch and checkPatchStatus read that same map, and cleanRuntimePatch
 * rolls entries back and drops them. Separately, preparePatch rebuilds patched native libraries
 * from binary diffs against the installed ones and builds a resource APK, saving fingerprints so a
 * later call skips finished work. The mutating methods hold the class lock, while the concurrent
 * map lets readers go without it.
 */
package com.alipay.instantrun.runtime;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.instantrun.InstantRunManager;
import com.alipay.instantrun.Patch;
import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.resFix.ResFixUtils;
import com.alipay.instantrun.runtime.resFix.ResPatchInfo;
import com.alipay.instantrun.runtime.sofix.BSPatch;
import com.alipay.instantrun.runtime.sofix.JarUtil;
import com.alipay.instantrun.runtime.sofix.SoHelper;
import com.alipay.instantrun.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PatchRuntimeManager {
    /**
     * An entry is put here before its runtime's installPatch runs, so a dex list stays registered
     * even when that install reports failure.
     */
    private static final Map<String, PatchRuntime> sPatchRuntimeMap = new ConcurrentHashMap<>();
    private static final String TAG = "IR.PatchRuntimeManager";

    /**
     * The synchronized method and the inner block take the same class monitor, which is reentrant.
     * The result is true only when a runtime is registered for dexList and it either matches this
     * patch and loader or holds the same patch.
     */
    public static synchronized boolean checkFixedResult(Patch patch, String dexList, ClassLoader classLoader) {
        boolean z = false;
        synchronized (PatchRuntimeManager.class) {
            PatchRuntime patchRuntime = sPatchRuntimeMap.get(dexList);
            if (patchRuntime != null) {
                if (patchRuntime.isMyself(patch, dexList, classLoader)) {
                    z = true;
                } else if (patchRuntime.isSamePatch(patch, dexList)) {
                    z = true;
                }
                if (z) {
                    Log.i(TAG, "installPatch: triggered before, old result");
                }
            }
        }
        return z;
    }

    // Result bits: 0x1 = target not installed, 0x10 = installed but not a target, 0x100 = present in both
    public static int checkPatchStatus(List<String> triggeredTargets) {
        // Example: triggered [A, B] with registered {B, C} gives 0x1 for A, 0x100 for B and 0x10
        // for C, so 0x111. An empty list and an empty map give 0.
        int result = 0;
        try {
            for (String target : triggeredTargets) {
                if (sPatchRuntimeMap.containsKey(target)) {
                    result |= 0x100;
                } else {
                    result |= 0x1;
                }
            }
            for (String target2 : sPatchRuntimeMap.keySet()) {
                if (triggeredTargets.contains(target2)) {
                    result |= 0x100;
                } else {
                    result |= 0x10;
                }
            }
        } catch (Throwable th) {
            Log.e(TAG, th);
            return 0;
        }
        return result;
    }

    /**
     * Each registered runtime is rolled back. Only those whose rollback result has bit 0x1 clear
     * are unregistered, and entries with that bit set stay in the map.
     */
    public static synchronized void cleanRuntimePatch() {
        synchronized (PatchRuntimeManager.class) {
            List<String> removed = new ArrayList<>();
            for (Entry<String, PatchRuntime> patchRuntimeEntry : sPatchRuntimeMap.entrySet()) {
                String dexList = patchRuntimeEntry.getKey();
                PatchRuntime patchRuntime = patchRuntimeEntry.getValue();
                // Keys are gathered first and removed in a second pass, so the map is not changed
                // while its entry set is being walked.
                if (!TextUtils.isEmpty(dexList) && patchRuntime != null && (patchRuntime.rollback() & 1) <= 0) {
                    removed.add(dexList);
                }
            }
            for (String remove : removed) {
                sPatchRuntimeMap.remove(remove);
            }
        }
    }

    /**
     * Searches the app's installed native library directory first, then the private "plugins_lib"
     * directory, which getDir creates if it is absent. Neither search is recursive, the first
     * exact name match wins, and on any error the method logs and returns null.
     */
    public static File findOldSo(String name, Context context) {
        try {
            File installedLibPath = new File(context.getApplicationInfo().nativeLibraryDir);
            File[] files;
            int length;
            int length2;
            File file;
            files = installedLibPath.listFiles();
            if (files != null) {
                length = files.length;
                length2 = 0;
                while (length2 < length) {
                    file = files[length2];
                    if (file.getName().equals(name)) {
                        return file;
                    }
                    length2++;
                }
            }
            File pluginLibPath = context.getDir("plugins_lib", 0);
            files = pluginLibPath.listFiles();
            if (files != null) {
                length = files.length;
                length2 = 0;
                while (length2 < length) {
                    file = files[length2];
                    if (file.getName().equals(name)) {
                        return file;
                    }
                    length2++;
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return null;
    }

    /**
     * Returns the live registry rather than a copy, so callers who change it bypass the class
     * lock.
     */
    public static Map<String, PatchRuntime> getPatchRuntimeMap() {
        return sPatchRuntimeMap;
    }

    /**
     * The flags argument is passed to PatchRuntime.installPatch and is also reused as the return
     * value. That value is 1 for bad parameters, 0x1000 plus the earlier result for a repeat call,
     * 256 when a different patch may not replace the registered one, or otherwise the new
     * runtime's own result.
     */
    public static synchronized int installPatch(Patch patch, String dexList, ClassLoader classLoader, File workDir, File patchFile, int flags) {
        synchronized (PatchRuntimeManager.class) {
            Log.i(TAG, "installPatch: enter");
            if (patch == null || TextUtils.isEmpty(dexList) || classLoader == null) {
                Log.i(TAG, "installPatch: got invalid params");
                flags = 1;
            } else {
                int rollbackResult;
                PatchRuntime patchRuntime = sPatchRuntimeMap.get(dexList);
                if (patchRuntime != null) {
                    boolean needCleanFixed = false;
                    if (patchRuntime.isMyself(patch, dexList, classLoader)) {
                        needCleanFixed = true;
                    } else if (patchRuntime.isSamePatch(patch, dexList)) {
                        needCleanFixed = true;
                    }
                    if (needCleanFixed) {
                        Log.i(TAG, "installPatch: triggered before, old result");
                        // 0x1000 marks a result reused from an earlier install
                        flags = 0x1000 | patchRuntime.getInstallResult();
                    } else if (patchRuntime.isSamePatch(patch, dexList) || !patch.forceInstantRun(dexList)) {
                        Log.i(TAG, "installPatch: triggered before, new patch installed failed");
                        flags = 256;
                    } else {
                        rollbackResult = patchRuntime.rollback();
                        Log.i(TAG, "forceInstantRun rollbackResult:" + rollbackResult);
                        // Rollback bit 0x10 allows the replacement; for example, a rollback result
                        // of 0x11 gives 0x11 & 16 = 16 and the new runtime is installed.
                        if ((rollbackResult & 16) > 0) {
                            sPatchRuntimeMap.remove(dexList);
                            PatchRuntime newPatchRuntime = new PatchRuntime(patch, dexList, classLoader, workDir, patchFile);
                            sPatchRuntimeMap.put(dexList, newPatchRuntime);
                            rollbackResult = newPatchRuntime.installPatch(flags);
                            Log.i(TAG, "forceInstantRun installPatch: patchResult:" + rollbackResult);
                            flags = rollbackResult;
                        } else {
                            Log.i(TAG, "installPatch: triggered before, new patch installed failed");
                            flags = 256;
                        }
                    }
                } else {
                    // It is registered before installing, so a later call with the same patch
                    // takes the reuse path and gets back this result ORed with 0x1000.
                    PatchRuntime newPatchRuntime2 = new PatchRuntime(patch, dexList, classLoader, workDir, patchFile);
                    sPatchRuntimeMap.put(dexList, newPatchRuntime2);
                    rollbackResult = newPatchRuntime2.installPatch(flags);
                    Log.i(TAG, "installPatch: patchResult:" + rollbackResult);
                    flags = rollbackResult;
                }
            }
        }
        return flags;
    }

    public static boolean isPatchTriggered(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        boolean triggered = sPatchRuntimeMap.containsKey(target);
        Log.i(TAG, target + "isPatchTriggered=" + triggered);
        return triggered;
    }

    public static boolean isSamePatch(Patch patch, String dexList) {
        boolean same = false;
        if (!(patch == null || TextUtils.isEmpty(dexList))) {
            PatchRuntime patchRuntime = sPatchRuntimeMap.get(dexList);
            if (patchRuntime != null) {
                same = patchRuntime.isSamePatch(patch, dexList);
            }
            Log.i(TAG, dexList + "isSamePatch=" + same);
        }
        return same;
    }

    /**
     * Compares the fingerprint saved under the APK name with the patch's resource id. With no
     * saved value, any leftover APK is deleted and a rebuild is requested. A matching value needs
     * no rebuild, and a different value requests a rebuild without deleting anything here.
     */
    public static boolean needMakeResApk(Patch patch) {
        ResPatchInfo resPatchInfo = patch.getResPatchInfo();
        if (resPatchInfo == null) {
            return false;
        }
        String savedResPatchId = InstantRunManager.getInstance().getSecurityChecker().getFingerprint(resPatchInfo.apkName);
        if (savedResPatchId == null) {
            if (!(resPatchInfo.resApk == null || !resPatchInfo.resApk.exists())) {
                FileUtil.deleteFile(resPatchInfo.resApk);
            }
            Log.w(TAG, "saved resPatchId is null");
            return true;
        } else if (savedResPatchId.equals(resPatchInfo.patchId)) {
            Log.w(TAG, "need make resAPk");
            return false;
        } else {
            Log.w(TAG, "saved resPatchId not match");
            return true;
        }
    }

    @TargetApi(5)
    public static synchronized void preparePatch(Patch patch, File workDir, File resApkDir, Context context) {
        synchronized (PatchRuntimeManager.class) {
            if (InstantRunManager.getInstance().getIRContext().isPureProcess()) {
            } else if (patch == null || workDir == null) {
            } else {
                Set<String> implementationList = patch.getPatchNames();
                if (implementationList == null || implementationList.isEmpty()) {
                } else {
                    try {
                        List<SoHelper> needPrepare = new ArrayList<>();
                        for (String implementation : implementationList) {
                            if (patch.hasSoPatch(implementation)) {
                                for (String soName : patch.getSoList(implementation)) {
                                    SoHelper soHelper = new SoHelper(soName);
                                    String fingerPrint = InstantRunManager.getInstance().getSecurityChecker().getFingerprint(soName);
                                    if (fingerPrint == null) {
                                        Log.i(TAG, "preparePatch: check so is not prepared ".concat(String.valueOf(soName)));
                                        needPrepare.add(soHelper);
                                    } else if (FileUtil.isLegalFile(new File(workDir, soHelper.getAbi() + File.separator + soHelper.getNewMD5() + File.separator + soHelper.getSoName()))) {
                                        Log.i(TAG, "preparePatch: check so is prepared ".concat(String.valueOf(soName)));
                                    } else {
                                        Log.i(TAG, "preparePatch: check so is not prepared ".concat(String.valueOf(soName)));
                                        needPrepare.add(soHelper);
                                    }
                                }
                            }
                        }
                        ResPatchInfo resPatchInfo = patch.getResPatchInfo();
                        // The patch archive is unpacked only when there is a library or resource
                        // to build. It goes into a directory named after the patch time in
                        // milliseconds, and the finally block removes that directory even when a
                        // step throws.
                        if (!needPrepare.isEmpty() || resPatchInfo != null) {
                            File patchTmpDir = new File(workDir, String.valueOf(patch.getTime().getTime()));
                            try {
                                JarUtil.unPackageJar(patch.getFile(), patchTmpDir);
                                if (!needPrepare.isEmpty()) {
                                    for (SoHelper soHelper2 : needPrepare) {
                                        String soName = soHelper2.getSoName();
                                        File oldSoFile = findOldSo(soName, InstantRunManager.getInstance().getContext());
                                        // A diff is applied only to an installed library whose MD5
                                        // matches the old MD5 the patch expects. Otherwise that
                                        // library is skipped and the loop goes on.
                                        if (oldSoFile == null || !FileUtil.verifyMD5(oldSoFile, soHelper2.getOldMD5())) {
                                            Log.i(TAG, "preparePatch: oldSoFile md5 mismatch for ".concat(String.valueOf(soHelper2.getAbiSoNameMd5Md5())));
                                        } else {
                                            File newSoFile = new File(workDir, soHelper2.getAbi() + File.separator + soHelper2.getNewMD5() + File.separator + soName);
                                            // The output file and its abi/newMD5 parent
                                            // directories are created before patching.
                                            if (!newSoFile.exists()) {
                                                newSoFile.getParentFile().mkdirs();
                                                newSoFile.createNewFile();
                                            }
                                            // The diff is read from libDiff/abi/diffName inside
                                            // the unpacked archive, and a return value other than
                                            // 1 counts as failure, with nothing recorded.
                                            if (BSPatch.patchFast(oldSoFile, newSoFile, new File(patchTmpDir, "libDiff" + File.separator + soHelper2.getAbi() + File.separator + soHelper2.getSoDiffName()), 0) != 1) {
                                                Log.i(TAG, "preparePatch: BSPatch.patchFast failed for ".concat(String.valueOf(soHelper2.getAbiSoNameMd5Md5())));
                                            } else if (FileUtil.verifyMD5(newSoFile, soHelper2.getNewMD5())) {
                                                InstantRunManager.getInstance().getSecurityChecker().saveFingerprint(soHelper2.getAbiSoNameMd5Md5(), soHelper2.getNewMD5());
                                                Log.i(TAG, "preparePatch: prepare success for ".concat(String.valueOf(soHelper2.getAbiSoNameMd5Md5())));
                                            } else {
                                                FileUtil.deleteFile(new File(workDir, soHelper2.getAbi() + File.separator + soHelper2.getNewMD5()));
                                                Log.i(TAG, "preparePatch: newSoFile md5 mismatch for ".concat(String.valueOf(soHelper2.getAbiSoNameMd5Md5())));
                                            }
                                        }
                                    }
                                }
                                // needMakeResApk returns false when there is no resource info, so
                                // the test with resPatchInfo adds nothing beyond that.
                                boolean needMakeResApk = needMakeResApk(patch);
                                if (resPatchInfo != null && needMakeResApk) {
                                    File newApk = resPatchInfo.resApk;
                                    // On success the patch id is saved under the APK name, so
                                    // needMakeResApk returns false next time. On failure the
                                    // partial APK is deleted.
                                    if (ResFixUtils.makeNewApk(patch, patch.getFile(), context, resPatchInfo, resApkDir, patchTmpDir)) {
                                        InstantRunManager.getInstance().getSecurityChecker().saveFingerprint(resPatchInfo.apkName, resPatchInfo.patchId);
                                        Log.w(TAG, "make res apk success");
                                    } else {
                                        FileUtil.deleteFile(newApk);
                                        Log.e(TAG, "not make res apk");
                                    }
                                }
                            } finally {
                                FileUtil.deleteFile(patchTmpDir);
                            }
                        }
                    } catch (Throwable e2) {
                        Log.w(TAG, e2);
                    }
                }
            }
        }
    }
}
