/*
 * Keeps code patches as jar files under the app's files directory in "instant_run", together with
 * download, opt, lib and resources subdirectories, and installs them into running class loaders.
 * init checks those directories and then compares a version stored in the "instant_run"
 * SharedPreferences. On a mismatch it wipes the stored patches; on a match it parses each jar into
 * mPatches and prepares it on the patch executor. addNewPatch verifies and copies a new file into
 * the patch directory and may install its instant-run entries at once. loadPatch records a class
 * loader per patch name in mLoaders and installs matching entries; triggerPatch later installs
 * entries that wait for a trigger key. Most work is skipped until init sets mSupport, and
 * pure-process behaviour depends on setIRContext having been called first.
 */
package com.alipay.instantrun;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.InstantRunException;
import com.alipay.instantrun.runtime.PatchHelper;
import com.alipay.instantrun.runtime.PatchRuntimeManager;
import com.alipay.instantrun.runtime.SecurityChecker;
import com.alipay.instantrun.runtime.resFix.ResFixUtils;
import com.alipay.instantrun.runtime.resFix.ResPatchInfo;
import com.alipay.instantrun.util.DexOptimizer;
import com.alipay.instantrun.util.FileUtil;
import com.alipay.instantrun.util.SignVerifyUtil;
import com.alipay.dexpatch.util.DPSystemUtil;
import com.alipay.instantrun.util.ThreadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Process-wide singleton that owns patch files, the set of parsed patches and the class loader
 * registered for each patch name, and passes the actual install work to PatchRuntimeManager.
 */
public class InstantRunManager {
    /**
     * Key names used as the first element of the Pair keys in the maps that addNewPatch returns:
     * BUNDLE_NAME and PATCH_ID are paired with a patch name or ID, and IR_RESULT is paired with an
     * empty string.
     */
    public static final String BUNDLE_NAME = "BundleName";
    public static final String PATCH_ID = "PatchId";
    public static final String IR_RESULT = "InstantRunAddResult";
    public static final String PATCH_RESULT = "PatchResult";
    public static final String RES_PATCH_LOA = "ResPatchLOA";
    private static final String TAG = "IR.InstantRunManager";
    /**
     * Created by the first getInstance(Context) call that has a non-null context; getInstance()
     * with no argument returns null until then.
     */
    private static InstantRunManager sInstance;

    private IRContext mIRContext;
    private final Context mContext;
    /**
     * Root directory; it holds the verified copies of patch jars, whose names carry the
     * SignVerifyUtil.PURE prefix, plus the opt, lib, resources and download_patch subdirectories.
     */
    private final File mPatchDir;
    private final File mDownloadPatchDir;
    private final File mOptDir;
    private final File mLibDir;
    private final File mResDir;
    private final String mProcessName;
    /**
     * Sorted by Patch's own ordering and filled only by addPatch, so a patch equal under that
     * ordering to one already present is not added again.
     */
    private final SortedSet<Patch> mPatches;
    /**
     * Copied from IRContext.isPureProcess in setIRContext; when true, cleanPatches and addNewPatch
     * return at once and init neither wipes patches nor stores a version.
     */
    private boolean mIsPureProcess = false;

    /**
     * patch name -> class loader
     */
    private final Map<String, ClassLoader> mLoaders;
    private String mAppVersion;
    private SecurityChecker mSecurityChecker;
    private boolean mDebuggable;
    /**
     * Set to true at the start of init and set back to false if any patch directory cannot be
     * made; addPatch, hasPatchFile, initPatches and trigDexOptForPatchFile do nothing while it is
     * false.
     */
    private boolean mSupport = false;
    /**
     * Together with replacedResApk, records whether a resource apk has been applied and which file
     * it was; getResReplace only returns true for that same file.
     */
    private boolean isResReplace = false;
    private File replacedResApk = null;

    /**
     * Returns null if no instance exists yet and context is null; a later call with a context then
     * creates the instance.
     */
    public static synchronized InstantRunManager getInstance(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new InstantRunManager(context);
        }
        return sInstance;
    }

    /**
     * Keeps the lib and resources subdirectories and the other preference entries, and removes
     * everything else as described in the two-argument form.
     */
    public void cleanPatches(boolean force) {
        cleanPatches(force, false);
    }

    /**
     * Removes every "-md5Sign" preference key, deletes the download directory, then deletes each
     * entry of the patch directory and its "-md5" key. The lib and resources directories are kept
     * unless clearAll is set. All edits go into a single editor that is saved only at the end.
     */
    public void cleanPatches(boolean force, boolean clearAll) {
        Log.w(TAG, "cleanPatches(force=" + force + ")");
        if (mIsPureProcess) {
            Log.i(TAG, "cleanPatches: mIsPureProcess, just return.");
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences("instant_run",
                                                             Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        try {
            Map<String, ?> allvalue = sp.getAll();
            for (String key : allvalue.keySet()) {
                if (key.endsWith("-md5Sign")) {
                    ed.remove(key);
                }
            }
        } catch (Throwable t) {
            Log.i(TAG, "remove md5 sign have problem" + t);
        }
        // delete all the downloaded patches
        FileUtil.deleteFile(mDownloadPatchDir);
        File[] patches = mPatchDir.listFiles();
        if (patches != null && patches.length > 0) {
            for (File patch : patches) {
                // The match is a substring test on absolute paths, so the entry
                // ".../instant_run/lib" matches mLibDir and is kept when clearAll is false.
                if (patch.getAbsolutePath().contains(mLibDir.getAbsolutePath())
                    || patch.getAbsolutePath().contains(mResDir.getAbsolutePath())) {
                    if (!clearAll) {
                        // skip lib dir and res dir
                        continue;
                    }
                }
                if (patch.getName().endsWith(".jar")) {
                    // The optimized file's path is derived from the jar, so it has to be removed
                    // while the jar's name and location are still valid.
                    PatchHelper.removeOptFile(mOptDir, patch);
                }
                String name = patch.getName();
                boolean deleteResult = FileUtil.deleteFile(patch);
                if (!deleteResult) {
                    // Throwing here skips the commit or apply at the end, so none of the
                    // preference removals made so far are saved, and the entries not yet visited
                    // stay on disk.
                    throw new InstantRunException("File delete failed");
                }
                Log.e(TAG,
                      new RuntimeException(name + " delete success."));
                ed.remove(name + "-md5"); // remove md5 sign
            }
        }
        // The opt directory, and with clearAll also lib and res, were deleted as ordinary entries
        // above, so they are created again for later patch work.
        mOptDir.mkdirs();
        mLibDir.mkdirs();
        mResDir.mkdirs();
        mDownloadPatchDir.mkdirs();
        //clear all info
        if (clearAll) {
            // Runs after the per-key removals and wipes the whole file, including the stored
            // "version"; init writes the new version right after it calls this with clearAll.
            ed.clear();
        }
        // commit writes synchronously before returning; apply returns at once and writes in the
        // background.
        if (force) {
            ed.commit();
        } else {
            ed.apply();
        }
    }

    public static synchronized InstantRunManager getInstance() {
        return sInstance;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private InstantRunManager(Context context) {
        mContext = context;
        mProcessName = DPSystemUtil.getProcessName();
        mPatchDir = new File(context.getFilesDir(), "instant_run");
        mDownloadPatchDir = new File(mPatchDir, "download_patch");
        mOptDir = new File(mPatchDir, "opt");
        mLibDir = new File(mPatchDir, "lib");
        mResDir = new File(mPatchDir, "resources");
        mPatches = new ConcurrentSkipListSet<Patch>(); // thread safe sorted set
        mLoaders = new ConcurrentHashMap<String, ClassLoader>();
    }

    /**
     * Returns null when init has not enabled support or the file name does not end in ".jar". When
     * SignVerifyUtil asks for it, the signature must verify before the jar is parsed. A parsed
     * patch is added to mPatches, and an IOException while parsing is rethrown as
     * InstantRunException.
     */
    private Patch addPatch(File patchFile) {
        if (!mSupport) {
            return null;
        }
        Log.i(TAG, "addPatch(file=" + patchFile + ")");
        Patch patch = null;
        if (patchFile.getName().endsWith(".jar")) {
            try {
                if (SignVerifyUtil.checkIfSignVerify(mContext)) {
                    boolean verifyOk = SecurityChecker.verifySign(patchFile, null);
                    if (!verifyOk) {
                        return null;
                    }
                }
                patch = PatchFactory.getPatch(patchFile);
                if (patch != null) {
                    mPatches.add(patch);
                }
            } catch (IOException e) {
                throw new InstantRunException("Failed to addPath(File=" + patchFile + ")", e);
            }
        }
        return patch;
    }

    /**
     * Undoes a failed copy-and-verify: it drops the pure file's "-md5Sign" key and deletes both
     * copies. Each failed delete is reported to IRContext as an "InstantRunVerifySignFail" event,
     * and the second report overwrites the problem and patchFile entries of the same argument map.
     */
    private void cleanInvalidPatchAndSP(File pureFile, File downFile) {
        SharedPreferences sp = mContext.getSharedPreferences("instant_run",
                                                             Context.MODE_PRIVATE);
        sp.edit().remove(pureFile.getName() + "-md5Sign").apply();
        Map<String, String> eventArgs = new HashMap<String, String>();
        IRContext irContext = InstantRunManager.getInstance().getIRContext();
        boolean delPureFile = FileUtil.deleteFile(pureFile);
        if (!delPureFile) {
            eventArgs.put("problem", "DeletePurePatchFail");
            eventArgs.put("patchFile", pureFile.getName());
            irContext.writeLog("InstantRunVerifySignFail", eventArgs);
        }
        boolean delDownFile = FileUtil.deleteFile(downFile);
        if (!delDownFile) {
            eventArgs.put("problem", "DeleteDownloadPatchFail");
            eventArgs.put("patchFile", downFile.getName());
            irContext.writeLog("InstantRunVerifySignFail", eventArgs);
        }
    }

    private boolean containDexInPatch(File file) {
        // Starts as true so a jar that cannot be opened still counts as holding dex; only a jar
        // that opens and has no "classes.dex" entry gives false.
        boolean contain = true;
        JarFile jf = null;
        try {
            jf = new JarFile(file);
            JarEntry entry = jf.getJarEntry("classes.dex");
            contain = (entry != null);
        } catch (Throwable t) {
            // set contain true if exception throws...
        } finally {
            if (jf != null) {
                try {
                    jf.close();
                } catch (Throwable ignored) {
                    Log.w(TAG, ignored);
                }
            }
        }
        return contain;
    }

    /**
     * Looks only at the direct children of the patch directory and returns on the first name
     * ending in ".jar"; subdirectories such as lib are not searched.
     */
    private boolean hasPatchFile() {
        if (!mSupport) {
            return false;
        }
        File[] files = mPatchDir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.getName().endsWith(".jar")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs every top-level entry through addPatch, which ignores non-jar entries. Runtime
     * preparation is submitted to the patch executor so init returns without waiting for it.
     */
    private void initPatches() {
        if (!mSupport) {
            return;
        }
        File[] files = mPatchDir.listFiles();
        if (files != null) {
            for (File file : files) {
                final Patch patch = addPatch(file);
                if (patch != null) {
                    ThreadUtil.getPatchExecutor().submit(new Runnable() {
                        public void run() {
                            PatchRuntimeManager.preparePatch(patch, mLibDir, mResDir, mContext);
                        }
                    });
                }
            }
        }
    }

    /**
     * Records cl for patchName, and installs only when the patch holds that name as instant-run
     * and it should run in this process. An entry that waits for a trigger gives 16 without
     * installing; otherwise the result comes from installPatch called with mode value 1.
     */
    private int loadNewPatch(Patch patch, String patchName, ClassLoader cl) {
        mLoaders.put(patchName, cl);
        int result = 0;
        if (patch.getPatchNames().contains(patchName) && patch.isInstantRun(patchName)) {
            if (patch.shouldRunOnProcess(patchName, mProcessName)) {
                Log.i(TAG, "loadPatch(cl)"
                      + ".installPatch(patchName=" + patchName
                      + ", patch=" + patch.getFile()
                      + ", classLoader=" + cl + ")");
                if (patch.hasLoadOnTrigger(patchName)) {
                    // if this patch is a trigger patch,wait for trigger patch to load
                    Log.i(TAG, "loadPatch(cl) wait for trigger:" + patchName);
                    result = 16;
                } else {
                    // install patch immediately to fix up
                    result = PatchRuntimeManager.installPatch(patch, patchName, cl, mLibDir,
                                                              mResDir,
                                                              1);
                }
            } else {
                Log.i(TAG, "loadPatch(cl) but patch not run on process:" + mProcessName);
            }
        }

        // Zero means nothing was installed, for example when the name is not instant-run in this
        // patch. It is mapped to 1 so that addNewPatch's bit test on 1 counts it as not loaded.
        if (result == 0) {
            result = 1;
        }
        return result;
    }

    /**
     * Writes the same outcome under two keys, the entry's bundle name and its patch ID, so callers
     * can look it up by either one.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private void mapPutInfo(Map<Pair<String, String>, String> resultMap, String patchName,
                            Patch patch, String result) {
        resultMap.put(new Pair<String, String>(BUNDLE_NAME, patchName), result);
        resultMap.put(new Pair<String, String>(PATCH_ID, patch.getPatchID(patchName)), result);
    }

    /**
     * Skips the work when support is off, when the apk fails the security checker or has no dex,
     * or when a valid optimized file already exists. Otherwise it runs DexOptimizer on the patch
     * executor, so the optimized file appears after this method has returned.
     */
    private synchronized void trigDexOptForPatchFile(final File patchFile) {
        if (!mSupport) {
            return;
        }
        if (!getSecurityChecker().verifyApk(patchFile)) {
            Log.e(
                    TAG,
                    "AndFixManager.preDexOptForPatchFile() verifyApk: failed, return.");
            return;
        }
        if (!containDexInPatch(patchFile)) {
            return;
        }
        try {
            File optfile = new File(PatchHelper.getOptimizedPathFor(patchFile, mOptDir));
            if (FileUtil.isLegalFile(optfile)) {
                Log.e(
                        TAG,
                        "AndFixManager.preDexOptForPatchFile() already has optFile."
                        + optfile.getAbsolutePath());
                return;
            }
            ThreadUtil.getPatchExecutor().submit(new Runnable() {
                public void run() {
                    ArrayList<File> files = new ArrayList<File>();
                    files.add(patchFile);
                    DexOptimizer.optimizeAll(getContext(), files, mOptDir, null);
                }
            });
        } catch (Throwable t) {
            Log.e(TAG, "Failed to preDexOptForPatchFile (patchFile=" + patchFile + ")",
                  t);
        }
    }

    /**
     * Add new patch; when apply is set, the patch is installed right away.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public Map<Pair<String, String>, String> addNewPatch(String path, boolean apply)
            throws IOException {
        // Returns "1" under IR_RESULT for a pure process, a missing file, a file with no
        // instant-run patch or a failed signature check, and "16" if the pure copy already exists.
        // Otherwise it prepares the patch and, when apply is set, tries to install each entry,
        // reporting per-entry outcomes and an overall code.
        Log.i(TAG, "addNewPatch(path=" + path + ", immediately=" + apply + ")");
        Map<Pair<String, String>, String> resultMap = new HashMap<Pair<String, String>, String>();
        if (mIsPureProcess) {
            // this is a pure process, can not load patch files
            Log.i(TAG, "addNewPatch: mIsPureProcess, just return.");
            resultMap.put(new Pair<String, String>(IR_RESULT, ""), "1");
            return resultMap;
        }
        File patch = new File(path);
        // The verified copy lives in the patch directory under the PURE prefix. Its existence
        // alone is taken as proof that this file name was added before, without comparing
        // contents.
        final File pureFile = new File(mPatchDir,
                                       SignVerifyUtil.PURE + patch.getName());
        final File downFile = new File(mDownloadPatchDir,
                                       SignVerifyUtil.DOWNLOAD + patch.getName());
        if (!patch.exists()) {
            Log.w(TAG, new FileNotFoundException(path));
            Log.i(TAG, "patch [" + path + "] not found.");
            resultMap.put(new Pair<String, String>(IR_RESULT, ""), "1");
            return resultMap;
        }
        if (pureFile.exists()) {
            // if this file contains in "patch", we must have installed it
            Log.i(TAG, "patch [" + path + "] is already added.");
            resultMap.put(new Pair<String, String>(IR_RESULT, ""), "16");
            return resultMap;
        }
        // Parses the source file once just to see whether it holds any instant-run patch; the
        // verified copy is parsed again later.
        boolean containPatch = containInstantRunPatch(path);
        // if contain patch
        if (!containPatch) {
            Log.i(TAG, "patch [" + path + "] contain no instant run patch");
            resultMap.put(new Pair<String, String>(IR_RESULT, ""), "1");
            return resultMap;
        }

        // copy the patch and verify its signature
        boolean verifyOk = SecurityChecker.copyAndVerifyFileSign(patch, pureFile, downFile);
        if (!verifyOk) {
            cleanInvalidPatchAndSP(pureFile, downFile);
            Log.i(TAG, "patch [" + path + "] copyAndVerifyFileSign: failed");
            resultMap.put(new Pair<String, String>(IR_RESULT, ""), "1");
            return resultMap;
        }

        if (apply) {
            // addPatch returns null if support is off or the name is not a jar, and that case
            // falls through to return "272" with no per-entry results.
            Patch p = addPatch(pureFile);
            if (p != null) {
                // prepare patch runtime
                Log.i(TAG, "loadPatch(patch=" + p + ")");
                PatchRuntimeManager.preparePatch(p, mLibDir, mResDir, mContext);

                // replace new resources
                ResPatchInfo resPatchInfo = p.getResPatchInfo();
                // New resources are applied only when the security checker's fingerprint for the
                // resource apk name equals the resource patch ID.
                if (resPatchInfo != null) {
                    String fp = getSecurityChecker().getFingerprint(resPatchInfo.apkName);
                    if (fp != null && fp.equals(resPatchInfo.patchId)) {
                        replaceNewResources(resPatchInfo, mContext, mResDir, p);
                    }
                }

                // Bit 1 of v marks an entry blocked by the load-on-add or 5.0 rules, or one whose
                // install result had bit 1 or 0x100. Bit 2 marks an entry that reached
                // loadNewPatch.
                int v = 0;
                // check if patch need to install instantly
                // loop all patch names
                for (String patchName : p.getPatchNames()) {
                    if (!p.isInstantRun(patchName)) {
                        continue;
                    }
                    // skip patches that should not load on add
                    if (p.getLoadOnAdd(patchName) == false) {
                        Log.i(TAG, "loadPatch immediately but patch not loadOnAdd");
                        mapPutInfo(resultMap, patchName, p, "false");
                        v |= 1;
                        continue;
                    }
                    if (!p.canLoadOnAddOn5_0(patchName)) {
                        Log.i(TAG, "loadPatch immediately but patch not canLoadOnAddOn5_0");
                        mapPutInfo(resultMap, patchName, p, "false");
                        v |= 1;
                        continue;
                    }
                    // A process mismatch records "false" but sets no bit in v, so it does not
                    // change the overall code.
                    if (!p.shouldRunOnProcess(patchName, mProcessName)) {
                        // process does not match
                        Log.i(TAG,
                              "loadPatch immediately but patch not run on process:" + mProcessName);
                        mapPutInfo(resultMap, patchName, p, "false");
                        continue;
                    }
                    // check if patch loaded
                    ClassLoader cl;
                    // A loader registered under "*" makes the context class loader serve every
                    // patch name; otherwise only a loader registered for this exact name counts.
                    if (mLoaders.containsKey("*")) {
                        cl = mContext.getClassLoader();
                    } else {
                        // class loader for patchName not registered yet
                        cl = mLoaders.get(patchName);
                    }
                    // With no registered loader, IRContext may still opt this name into the
                    // context class loader.
                    if (cl == null && mIRContext != null) {
                        boolean loadByDefault = mIRContext.loadByDefaultClassLoader(patchName);
                        Log.i(TAG, "loadPatch immediately loadByDefaultClassLoader=" + loadByDefault);
                        if (loadByDefault) {
                            cl = mContext.getClassLoader();
                        }
                    }
                    if (cl != null) {
                        // if patch should install immediately,install it
                        int result = loadNewPatch(p, patchName, cl);
                        // For example, a trigger-waiting entry returns 16: bit 1 is clear so v
                        // stays unmarked, bit 0x1000 is clear, and 0x10 is set, so "true" is
                        // written. A result of 1 sets v bit 1 and writes "false".
                        if ((result & 1) > 0
                            || (result & 0x100) > 0) {
                            v |= 1;
                        }
                        // When bit 0x1000 of the result is set, no per-entry outcome is written
                        // for this name.
                        if ((result & 0x1000) == 0) {
                            if ((result & 0x10) != 0) {
                                mapPutInfo(resultMap, patchName, p, "true");
                            } else {
                                mapPutInfo(resultMap, patchName, p, "false");
                            }
                        }
                        v |= 2;
                    } else {
                        // if no classLoader is found, we do nothing...
                        Log.i(TAG,
                              "loadPatch immediately but patch not found any fitable classloader");
                        mapPutInfo(resultMap, patchName, p, "false");
                    }
                }

                // dexopt instant patch file
                trigDexOptForPatchFile(pureFile);
                // For example, one entry loaded (v=2) and one blocked (v=1) give v=3 and "272";
                // only v==2 yields "16". Every other combination, including v==0, yields "272".
                if ((v & 2) > 0 && (v & 1) > 0) {
                    resultMap.put(new Pair<String, String>(IR_RESULT, ""), "272");
                    return resultMap;
                } else if ((v & 2) > 0) {
                    resultMap.put(new Pair<String, String>(IR_RESULT, ""), "16");
                    return resultMap;
                } else if ((v & 1) > 0) {
                    resultMap.put(new Pair<String, String>(IR_RESULT, ""), "272");
                    return resultMap;
                }
                resultMap.put(new Pair<String, String>(IR_RESULT, ""), "272");
                return resultMap;
            }
            resultMap.put(new Pair<String, String>(IR_RESULT, ""), "272");
            return resultMap;
        }
        // Without apply, the verified copy is parsed but not added to mPatches. It becomes part of
        // mPatches only when a later init with a matching version scans the patch directory.
        Patch p = PatchFactory.getPatch(pureFile);
        if (p == null) {
            // An unparsable copy returns an empty map with no IR_RESULT entry, unlike every other
            // return path.
            return resultMap;
        }

        // prepare patch runtime
        PatchRuntimeManager.preparePatch(p, mLibDir, mResDir, mContext);
        Set<String> patchNames = p.getPatchNames();
        if (!patchNames.isEmpty()) {
            // only check old classloader is already exists.
            for (String patchName : patchNames) {
                // check if patch loaded
                ClassLoader cl;
                if (mLoaders.containsKey("*")) {
                    cl = mContext.getClassLoader();
                } else {
                    // class loader for patchName not registered yet
                    cl = mLoaders.get(patchName);
                }
                if (cl == null && mIRContext != null) {
                    boolean loadByDefault = mIRContext.loadByDefaultClassLoader(patchName);
                    Log.i(TAG, "loadPatch immediately loadByDefaultClassLoader=" + loadByDefault);
                    if (loadByDefault) {
                        cl = mContext.getClassLoader();
                    }
                }
                if (cl != null) {
                    // check whether fixed
                    boolean fixed = PatchRuntimeManager.checkFixedResult(p, patchName, cl);
                    if (!fixed) {
                        mapPutInfo(resultMap, patchName, p, "false");
                    }
                } else {
                    // skip this classloader is not found now...
                    mapPutInfo(resultMap, patchName, p, "false");
                }
            }
        }
        // dexopt instant patch file
        trigDexOptForPatchFile(pureFile);
        resultMap.put(new Pair<String, String>(IR_RESULT, ""), "272");
        return resultMap;
    }

    public int checkPatchStatus(String patchFilePath) {
        Log.i(TAG, "checkPatchStatus(path=" + patchFilePath + ")");
        try {
            // Returns 0 when the file cannot be parsed or anything throws; otherwise the runtime's
            // status for the file's instant-run names.
            Patch p = PatchFactory.getPatch(new File(patchFilePath));
            if (p == null) {
                Log.i(TAG, "checkPatchStatus: getPatch return null");
                return 0;
            }
            ArrayList<String> patchNames = new ArrayList<String>();
            for (String name : p.getPatchNames()) {
                if (p.isInstantRun(name)) {
                    patchNames.add(name);
                }
            }
            return PatchRuntimeManager.checkPatchStatus(patchNames);
        } catch (Throwable error) {
            Log.e(TAG, error);
        }
        return 0;
    }

    /**
     * Whether the given file is instant run patch
     */
    public synchronized boolean containInstantRunPatch(String path) {
        // Any failure while parsing is logged and reported as false, the same answer as for a
        // missing file or a file with no instant-run patch.
        try {
            Log.i(TAG, "containInstantRunPatch(path=" + path);
            File file = new File(path);
            if (!file.exists()) {
                Log.w(TAG, new FileNotFoundException(path));
                Log.i(TAG, "containInstantRunPatch: false");
                return false;
            }
            Patch p = PatchFactory.getPatch(file);
            if (p == null) {
                Log.i(TAG, "containInstantRunPatch: getPatch return null");
                return false;
            }
            if (p.hasInstantRunPatch()) {
                Log.i(TAG, "containInstantRunPatch: true");
                return true;
            }
        } catch (Throwable t) {
            Log.w(TAG, "containInstantRunPatch: failed ", t);
        }
        Log.i(TAG, "containInstantRunPatch: false");
        return false;
    }

    public void fixOriginalRes() {
        File f = null;
        // Applies the resource apk chosen by getResApkFile once. If that file is already recorded
        // as applied, nothing is done, and a failure resets the record to false for that file.
        f = getResApkFile();
        if (f != null) {
            try {
                if (f.exists()) {
                    if (!getResReplace(f)) {
                        ResFixUtils.preparePatchResources(mContext);
                        Log.e(TAG, "preparePatchResources");
                        ResFixUtils.patchExistingResources(mContext, f.getCanonicalPath());
                        Log.e(TAG, "patchExistingResources");
                        setResReplace(true, f);
                    }
                }
            } catch (Throwable t) {
                setResReplace(false, f);
                Log.e(TAG, "fixOriginalRes have problem", t);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    public File getDownloadPatchDir() {
        return mDownloadPatchDir;
    }

    public Set<String> getHostFlagPreLoadPatchNames() {
        // Collects names that are marked for preload and also carry the host flag; a name found in
        // several patches appears once.
        Set<String> preLoadPatchNameSet = new HashSet<String>();
        for (Patch p : mPatches) {
            if (p == null) {
                continue;
            }
            Set<String> patchNames = p.getPatchNames();
            if (patchNames == null) {
                continue;
            }
            for (String patchName : patchNames) {
                if (p.getPreLoad(patchName)) {
                    // if patch is configed to preload
                    if (p.isPatchWithHostFlag(patchName)) {
                        preLoadPatchNameSet.add(patchName);
                    }
                }
            }
        }
        return preLoadPatchNameSet;
    }

    public IRContext getIRContext() {
        return mIRContext;
    }

    public File getOptDir() {
        return mOptDir;
    }

    public synchronized String getPatchFromFile(String path) {
        // Returns the patch's from-file value, or null for a missing file, an unparsable file or
        // any error.
        try {
            Log.i(TAG, "getPatchFromFile(path=" + path);
            File file = new File(path);
            if (!file.exists()) {
                Log.w(TAG, new FileNotFoundException(path));
                Log.i(TAG, "getPatchFromFile: patch file not exists");
                return null;
            }
            Patch p = PatchFactory.getPatch(file);
            if (p == null) {
                Log.i(TAG, "getPatchFromFile: getPatch return null");
                return null;
            }
            String from = p.getFromFile();
            Log.i(TAG, "getPatchFromFile: " + from);
            return from;
        } catch (Throwable t) {
            Log.w(TAG, "getPatchFromFile: failed ", t);
            return null;
        }
    }

    public Set<String> getPatchNames() {
        // Union of the names of every patch in mPatches; duplicates across patches collapse.
        Set<String> patchNameSet = new HashSet<String>();
        for (Patch p : mPatches) {
            if (p == null) {
                continue;
            }
            Set<String> patchNames = p.getPatchNames();
            if (patchNames == null) {
                continue;
            }
            patchNameSet.addAll(patchNames);
        }
        return patchNameSet;
    }

    public Set<String> getPreLoadPatchNames() {
        Set<String> preLoadPatchNameSet = new HashSet<String>();
        for (Patch p : mPatches) {
            if (p == null) {
                continue;
            }
            Set<String> patchNames = p.getPatchNames();
            if (patchNames == null) {
                continue;
            }
            for (String patchName : patchNames) {
                if (p.getPreLoad(patchName)) {
                    // if patch is configed to preload
                    preLoadPatchNameSet.add(patchName);
                }
            }
        }
        return preLoadPatchNameSet;
    }

    public File getResApkFile() {
        // Keeps patches whose resource apk exists and has a fingerprint, keyed by their numeric
        // resource patch ID. Non-numeric IDs are skipped, and an equal ID seen later replaces the
        // earlier patch. For example, IDs 3 and 12 select the patch with 12.
        Map<Long, Patch> patchsMap = new HashMap<Long, Patch>();
        for (Patch p : mPatches) {
            if (p.getResPatchInfo() != null
                && p.getResPatchInfo().resApk != null && p.getResPatchInfo().resApk.exists()) {
                String fp = getSecurityChecker().getFingerprint(p.getResPatchInfo().apkName);
                if (fp != null) {
                    try {
                        patchsMap.put(Long.parseLong(p.getResPatchInfo().patchId), p);
                    } catch (Throwable e) {
                        Log.e(TAG, "patchid cant to int :" + p.getResPatchInfo().patchId);
                    }
                }
            }
        }
        if (patchsMap.isEmpty()) {
            Log.e(TAG, "not res apk to fix");
            return null;
        } else {
            // get the maxpatchid
            long maxid = 0;
            for (long id : patchsMap.keySet()) {
                if (id > maxid) {
                    maxid = id;
                }
            }
            Patch maxidPatch = patchsMap.get(maxid);
            ResPatchInfo info = maxidPatch.getResPatchInfo();
            File resApk = info.resApk;
            // If that patch lists processes, the apk is returned only when the current process
            // name ends with one of them, for example "app:push" against ":push". If it lists
            // none, any non-empty process name is enough.
            String currentProcessName = DPSystemUtil.getProcessName();
            List<String> needProcess = maxidPatch.getRunningProcesses(info.patchName);
            if (!TextUtils.isEmpty(currentProcessName) && needProcess != null) {
                for (String pro : needProcess) {
                    if (!TextUtils.isEmpty(pro) && currentProcessName.endsWith(pro)) {
                        if (resApk != null && resApk.exists()) {
                            Log.e(TAG, "apk name :" + resApk.getName());
                            String fp = getSecurityChecker().getFingerprint(info.apkName);
                            if (!TextUtils.isEmpty(fp)) {
                                return resApk;
                            }
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(currentProcessName) && resApk != null && resApk.exists()) {
                    Log.e(TAG, "user not set process,apk name :" + resApk.getName());
                    String fp = getSecurityChecker().getFingerprint(info.apkName);
                    if (!TextUtils.isEmpty(fp)) {
                        return resApk;
                    }
                }
            }
        }
        return null;
    }

    public File getResDir() {
        return mResDir;
    }

    public Set<String> getResFixFlagPatchNames() {
        // Names that either need bundle resources or carry their own resources; loadPatch holds
        // these back until the resource apk has been replaced.
        Set<String> resfixPatchNameSet = new HashSet<String>();
        for (Patch p : mPatches) {
            if (p == null) {
                continue;
            }
            Set<String> patchNames = p.getPatchNames();
            if (patchNames == null) {
                continue;
            }
            for (String patchName : patchNames) {
                if (p.getBundleNeedRes(patchName) || p.getHaveRes(patchName)) {
                    resfixPatchNameSet.add(patchName);
                }
            }
        }
        return resfixPatchNameSet;
    }

    /**
     * True only when the resource-replace flag is set and f equals the last file recorded by
     * setResReplace; a null or missing f gives false.
     */
    public boolean getResReplace(File f) {
        if (f == null) {
            return false;
        }
        if (!f.exists()) {
            return false;
        }
        return this.isResReplace && replacedResApk.equals(f);
    }

    public SecurityChecker getSecurityChecker() {
        // Created lazily with double-checked locking. mDebuggable is read at creation time, so a
        // checker first made before init uses the initial false value.
        if (mSecurityChecker == null) {
            synchronized (this) {
                if (mSecurityChecker == null) {
                    mSecurityChecker = new SecurityChecker(mContext, mDebuggable);
                }
            }
        }
        return mSecurityChecker;
    }

    public boolean hasInstantPatch(String path) {
        // True when any instant-run, load-on-add entry in the file has not been triggered yet, or
        // differs from the running patch of that name and forces instant run. Errors give false.
        Log.i(TAG, "hasInstantPatch(path=" + path + ")");
        try {
            Patch p = PatchFactory.getPatch(new File(path));
            if (p == null) {
                Log.i(TAG, "hasInstantPatch: getPatch return null");
                return false;
            }
            Set<String> patchNames = p.getPatchNames();
            for (String patchName : patchNames) {
                if (p.isInstantRun(patchName) && p.getLoadOnAdd(patchName)) {
                    if (!PatchRuntimeManager.isPatchTriggered(patchName)) {
                        return true; // if this patch has not been triggered
                    }
                    if (!PatchRuntimeManager.isSamePatch(p, patchName) && p.forceInstantRun(patchName)) {
                        return true; // a different patch that forces instant run
                    }
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, t);
        }
        return false;
    }

    /**
     * Whether has loaded the given patch
     */
    public boolean hasPatch(String patchName) {
        // Looks only at patches already in mPatches, so a file added by addNewPatch without apply
        // does not count until a later init loads it.
        for (Patch p : mPatches) {
            if (p.getPatchNames().contains(patchName) && p.isInstantRun(patchName)) {
                Log.i(TAG, "hasPatch(patchName=" + patchName + ", patch=" + p.getFile());
                return true;
            }
        }
        return false;
    }

    public synchronized void init(String version, boolean debuggable) {
        // mSupport is set to true first and cleared if any directory cannot be made. The patch
        // directory is checked first because the others live inside it. A path that exists as a
        // plain file is deleted, but support stays off for this call.
        mAppVersion = version;
        mDebuggable = debuggable;
        mSupport = true;

        if (!mPatchDir.exists() && !mPatchDir.mkdirs()) {
            Log.e("IR.InstantRunManager", "patch dir create error.");
            mSupport = false;
            return;
        } else if (!mPatchDir.isDirectory()) {
            mPatchDir.delete();
            Log.e("IR.InstantRunManager", "patch dir not directory.");
            mSupport = false;
            return;
        }
        if (!mDownloadPatchDir.exists() && !mDownloadPatchDir.mkdirs()) {
            Log.e("IR.InstantRunManager", "download patch dir create error.");
            mSupport = false;
            return;
        } else if (!mDownloadPatchDir.isDirectory()) {
            mDownloadPatchDir.delete();
            Log.e("IR.InstantRunManager", "download patch dir not directory.");
            mSupport = false;
            return;
        }
        if (!mOptDir.exists() && !mOptDir.mkdirs()) {
            mSupport = false;
            Log.e("IR.InstantRunManager", "opt dir create error.");
            return;
        } else if (!mOptDir.isDirectory()) {
            mOptDir.delete();
            mSupport = false;
            Log.e("IR.InstantRunManager", "opt dir not directory.");
            return;
        }
        if (!mLibDir.exists() && !mLibDir.mkdirs()) {
            mSupport = false;
            Log.e("IR.InstantRunManager", "lib dir create error.");
            return;
        } else if (!mLibDir.isDirectory()) {
            mLibDir.delete();
            mSupport = false;
            Log.e("IR.InstantRunManager", "lib dir not directory.");
            return;
        }
        if (!mResDir.exists() && !mResDir.mkdirs()) {
            mSupport = false;
            Log.e("IR.InstantRunManager", "res dir create error.");
            return;
        } else if (!mResDir.isDirectory()) {
            mResDir.delete();
            mSupport = false;
            Log.e("IR.InstantRunManager", "res dir not directory.");
            return;
        }
        SharedPreferences irSp = mContext
                .getSharedPreferences("instant_run", Context.MODE_PRIVATE);
        String currentVer = irSp.getString("version", null);
        Log.i(TAG, "InstantRunManager.init(ver=" + currentVer + ")");
        // A missing version, as on the first run, is treated as a mismatch. A pure process skips
        // both the wipe and the version write, so a later non-pure process still sees the
        // mismatch.
        if (currentVer == null || !currentVer.equalsIgnoreCase(mAppVersion)) {
            // version is not match, clean all patches
            if (!mIsPureProcess) {
                if (hasPatchFile()) {
                    // The wipe uses clearAll, so lib and res are removed too; existing patches are
                    // not loaded for this run.
                    cleanPatches(false, true);
                }
                irSp.edit().putString("version", mAppVersion).apply();
            }
        } else {
            if (hasPatchFile()) {
                initPatches();
            }
        }

    }

    public boolean isDebuggable() {
        return mDebuggable;
    }

    public LoadPatchResult loadPatch(String patchName, ClassLoader cl) {
        // Records cl for patchName before searching, so triggerPatch and addNewPatch can use it
        // later even if no patch matches now. Returns null when no patch holds the name as
        // instant-run for this process.
        String patchId = null;
        String bundleName = null;
        mLoaders.put(patchName, cl);
        int result = 0;
        for (Patch p : mPatches) {
            if (p.getPatchNames().contains(patchName) && p.isInstantRun(patchName)) {
                if (p.shouldRunOnProcess(patchName, mProcessName)) {
                    Log.i(TAG, "loadPatch().installPatch(patchName=" + patchName
                          + ", patch=" + p.getFile()
                          + ", classLoader=" + cl + ")");
                    patchId = p.getPatchID(patchName);
                    bundleName = patchName;
                    // The wait cases assign 16 and replace bits from earlier patches, while
                    // installs OR their result in, so the final value depends on the order of
                    // mPatches.
                    if (p.hasLoadOnTrigger(patchName)) {
                        // if this patch is a trigger patch,wait for trigger patch to load
                        Log.i(TAG, "loadPatch(cl) wait for trigger:" + patchName);
                        result = 16;
                    } else {
                        // An entry that needs resources waits until its resource apk is recorded
                        // as replaced; installPatch here uses mode value 0.
                        if ((p.getHaveRes(patchName) || p.getBundleNeedRes(patchName)) && !p.isResReplace(p.getResPatchInfo().resApk)) {
                            Log.i(TAG, "loadPatch(cl) wait for res fix:" + patchName);
                            result = 16;
                        } else {
                            result |= PatchRuntimeManager.installPatch(p, patchName, cl, mLibDir,
                                                                       mResDir,
                                                                       0);
                        }
                    }
                } else {
                    Log.i(TAG, "loadPatch() but patch not run on process:" + mProcessName);
                }
            }
        }
        // Zero means no install ran, and it is reported as 1, the same as in loadNewPatch.
        if (result == 0) {
            result = 1;
        }
        if (TextUtils.isEmpty(patchId) || TextUtils.isEmpty(bundleName)) {
            return null;
        }
        return new LoadPatchResult(patchId, bundleName, result);
    }

    public void replaceNewResources(ResPatchInfo resPatchInfo, Context context,
                                    File resDir, Patch patch) {
        // Works only when every argument is present, the resource directory exists, and the patch
        // marks its resources for load-on-add; otherwise nothing happens.
        if (resPatchInfo != null && context != null && resDir != null && resDir.exists() && patch != null) {
            if (resPatchInfo.resLOA) {
                // replace the new res
                if (PatchRuntimeManager.getPatchRuntimeMap().containsKey(
                        resPatchInfo.patchName)) {
                    // patch already in the runtime map, skip
                    return;
                }
                // A custom fix from IRContext replaces the built-in resource patching and does not
                // update the resource-replace record.
                if (InstantRunManager.getInstance().getIRContext()
                                     .isResCustomFix(context)) {
                    // invoke the custom res fix
                    InstantRunManager.getInstance().getIRContext()
                                     .customFixRes(context);
                } else {
                    try {
                        // On success the apk is recorded as replaced, which releases
                        // resource-waiting entries in loadPatch; any failure records false for the
                        // same apk.
                        ResFixUtils.preparePatchResources(context);
                        ResFixUtils.patchExistingResources(context,
                                                           resPatchInfo.resApk.getAbsolutePath());
                        InstantRunManager.getInstance().setResReplace(true,
                                                                      resPatchInfo.resApk);
                    } catch (Throwable t) {
                        InstantRunManager.getInstance().setResReplace(false, resPatchInfo.resApk);
                    }
                }
            }
        }
    }

    public void rollback() {
        // Passes straight to PatchRuntimeManager; mPatches, mLoaders and the files on disk are
        // left unchanged.
        PatchRuntimeManager.cleanRuntimePatch();
    }

    public void setIRContext(IRContext context) {
        // The pure-process flag takes effect only for calls made after this one.
        mIRContext = context;
        mIsPureProcess = mIRContext.isPureProcess();
    }

    public void setResReplace(boolean isResReplace, File sourceApk) {
        // Both the flag and the file are replaced together, so getResReplace compares against the
        // apk passed last.
        this.isResReplace = isResReplace;
        this.replacedResApk = sourceApk;
    }

    public void triggerPatch(String triggerKey) {
        // Installs, with mode value 16, each instant-run entry for this process whose trigger info
        // matches triggerKey. Only a loader registered under the exact patch name is used; the "*"
        // loader is not checked here.
        if (mPatches.size() <= 0) {
            return;
        }
        for (Patch p : mPatches) {
            Set<String> patchNames = p.getPatchNames();
            for (String patchName : patchNames) {
                if (p.isInstantRun(patchName)) {
                    if (p.shouldRunOnProcess(patchName, mProcessName)) {
                        if (p.containLoadOnTriggerInfo(patchName, triggerKey)) {
                            ClassLoader cl = mLoaders.get(patchName);
                            // An entry whose loader has not been registered through loadPatch is
                            // skipped and is not tried again until another trigger call.
                            if (cl == null) {
                                Log.i(TAG, "triggerPatch() but patchName has no classLoader:" + patchName);
                                continue;
                            }
                            Log.i(TAG, "triggerPatch().installPatch(patchName=" + patchName
                                  + ", patch=" + p.getFile()
                                  + ", classLoader=" + cl
                                  + ", triggerInfo=" + triggerKey + ")");

                            int result = PatchRuntimeManager.installPatch(p, patchName, cl, mLibDir,
                                                                          mResDir,
                                                                          16);
                            Log.i(TAG, "triggerPatch()" + ".result" + result);
                        }
                    }
                }
            }
        }
    }
}
