/*
 * Applies one named patch from a Patch object to the running app, and can undo its Java part.
 * installPatch drives the order: resource replacement first, then native-library directories
 * (patchSo) while library loading is paused, then Java redirection (patchJava, then patchJavaByPPN
 * for each package). It records 1 (failed) or 16 (success) in mInstallResult. Java patching either
 * writes a ChangeQuickRedirect instance into a static field of each patched class, or, for runtime
 * AOP entries, registers a MethodInterceptor for each resolved method with the IRContext. rollback
 * reverses only the Java redirection, and it shares the lazily built patch class loader and the
 * interceptor map with the install path.
 */
package com.alipay.instantrun.runtime;

import app.util.ClassNames;

import android.text.TextUtils;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.IRContext;
import com.alipay.instantrun.InstantRunManager;
import com.alipay.instantrun.Patch;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchedClassInfo;
import com.alipay.instantrun.PatchesInfo;
import com.alipay.instantrun.aop.IMethodAOPListener;
import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.resFix.ResPatchInfo;
import com.alipay.instantrun.runtime.sofix.NativeLibs;
import com.alipay.instantrun.runtime.sofix.SoHelper;
import com.alipay.instantrun.util.FileUtil;
import com.alipay.instantrun.util.ReflectUtil;
import com.alipay.instantrun.utils.ToolsUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance is bound to one (Patch, patch name, host class loader) triple, which isMyself
 * compares against.
 */
public class PatchRuntime {
    private static final String             TAG                       = "IR.PatchRuntime";
    /**
     * Appended to each package name by ClassNames.withSuffix to form the name of the PatchesInfo
     * class that is loaded from the patch class loader.
     */
    private static final String             PPN_SUFFIX     = ".PatchesInfoImpl";

    private final Patch                     mPatch;
    private final String           mPatchName;
    private final ClassLoader               mClassLoader;
    private final java.io.File                          mLibDir;
    private final java.io.File                          mResDir;

    private final List<String>              mFixedSoPathList;

    private final IRContext                  mIRContext;

    /**
     * Package names that Patch reports for this patch name. Each one yields one PatchesInfoImpl
     * class. An empty set makes both patchJava and rollback fail.
     */
    private final Set<String>      mPatchesInfoImplPackages;

    /**
     * Created lazily by the first call to patchJava or rollback. If Patch returns null, it stays
     * null and the next call tries again.
     */
    private DexClassLoader                  mPatchClassLoader;
    // result codes: 1 = failed, 16 = success completed
    private int                          mInstallResult            = 0;

    /**
     * Read by every MethodInterceptor on whatever thread calls it. It is false while
     * patchJavaByPPN registers a class's interceptors and after rollbackByPPN starts, and
     * intercepted calls then run the original code.
     */
    private volatile boolean                mAOPWorking               = false;
    /**
     * Keeps the exact listener object registered for each target method so rollback can unregister
     * it. A second put for the same Member replaces the earlier entry. Nothing here removes
     * entries.
     */
    private Map<Member, MethodInterceptor>  mMethodInterceptorMap     = new ConcurrentHashMap<Member, MethodInterceptor>();

    @Override
    public Patch clone() {
        Patch retPatch = null;
        try {
            Patch currentClone = (Patch) super.clone();
            return currentClone;
        } catch (Throwable e) {
            Log.w(TAG, e);
            return retPatch;
        }
    }

    public PatchRuntime(Patch patch, String patchName, ClassLoader classLoader,
                        File libDir, File resDir) {
        mPatch = patch;
        mPatchName = patchName;
        mClassLoader = classLoader;

        mPatchesInfoImplPackages = patch.getPatchPackageNames(patchName);

        mLibDir = libDir;
        mResDir = resDir;

        mIRContext = InstantRunManager.getInstance().getIRContext();
        mFixedSoPathList = new ArrayList<String>();
    }

    /**
     * Returns false if no patch class loader can be built or no packages are listed. Otherwise the
     * result is the AND of the per-package results.
     */
    private boolean patchJava() {
        if (null == mPatchClassLoader) {
            mPatchClassLoader = mPatch.getPatchClassLoader(mClassLoader);
        }

        if (null == mPatchClassLoader) {
            Log.i(TAG, "patchJava, but mPatchClassLoader is null");

            return false;
        }

        if (mPatchesInfoImplPackages.isEmpty()) {
            Log.i(TAG, "patchJava, but mPatchesInfoImplPackages.isEmpty()");

            return false;
        }

        boolean success = true;

        // Because && short-circuits, once one package fails the remaining packages are not patched
        // at all.
        for (String mPatchesInfoImplPackage : mPatchesInfoImplPackages) {
            success = success && patchJavaByPPN(mPatchesInfoImplPackage);
        }

        return success;
    }

    /**
     * Loads and instantiates the PatchesInfo implementation for one package and patches each class
     * it lists. Only a missing PatchesInfo or an empty class list returns false. Failures of
     * single classes are logged and skipped, so true does not mean that every class was patched.
     */
    private boolean patchJavaByPPN(String ppn) {
        String PPN = ClassNames.withSuffix(ppn, PPN_SUFFIX);
        PatchesInfo patchesInfo = null;
        try {
            Log.d(TAG, "PatchesInfoImpl name:" + PPN);
            Class<?> pClazz = mPatchClassLoader.loadClass(PPN);
            patchesInfo = (PatchesInfo) pClazz.newInstance();
            Log.d(TAG, "PatchesInfoImpl ok");
        } catch (Throwable throwable) {
            Log.e(TAG, "PatchesInfoImpl failed, cause of" + throwable);
        }
        if (patchesInfo == null) {
            Log.i(TAG, "patchesInfo is null, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
            return false;
        }

        List<PatchedClassInfo> patchedClassesInfos = patchesInfo.getPatchedClassesInfo();
        if (patchedClassesInfos == null || patchedClassesInfos.isEmpty()) {
            Log.i(TAG, "patchedClasses is null or empty, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
            return false;
        }
        for (PatchedClassInfo patchedClassesInfo : patchedClassesInfos) {
            String patchedClasses = patchedClassesInfo.patchedClassName;
            String patchClassName = patchedClassesInfo.patchClassName;
            // Entries missing either the target class name or the patch class name are skipped.
            if (TextUtils.isEmpty(patchedClasses) || TextUtils.isEmpty(patchClassName)) {
                Log.i(TAG, "patchedClasses or patchClassName is empty, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                continue;
            }
            if (patchedClassesInfo.isRuntimeAOPPatch){
                Map<String,String> patchedMethods = patchedClassesInfo.patchedMethodDescMap;
                // A runtime AOP entry without any method descriptor has nothing to intercept, so
                // it is skipped.
                if(patchedMethods == null || patchedMethods.size() <= 0){
                    Log.i(TAG, "isRuntimeAOPPatch but patchedMethodDescMap is empty, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                    continue;
                }
            }
            Log.d(TAG, "current path:" + patchedClasses);
            if (patchedClassesInfo.isRuntimeAOPPatch){
                // Interceptors are switched off while this class's interceptors are built and
                // registered, so a partly registered set is not used.
                mAOPWorking = false;
                try {
                    Log.d(TAG, "current path:" + patchedClasses + " generate ChangeQuickRedirect " + patchClassName);
                    ChangeQuickRedirect changeQuickRedirect = null;
                    try{
                        Class<?> changeQuickRedirectClass = mPatchClassLoader.loadClass(patchClassName);
                        changeQuickRedirect =(ChangeQuickRedirect) changeQuickRedirectClass
                                .newInstance();
                        Log.d(TAG, "ChangeQuickRedirect generate success " + patchClassName);
                    } catch (Throwable throwable) {
                        Log.e(TAG, "ChangeQuickRedirect generate failed! ", throwable);
                        // The continue jumps past the reset at the end of this branch, so the flag
                        // has to be restored here.
                        mAOPWorking = true;
                        continue;
                    }
                    // Each key is a JSON method descriptor and each value is the method id passed
                    // to PatchProxy. An entry with either one empty is skipped.
                    for(Map.Entry<String,String> entry : patchedClassesInfo.patchedMethodDescMap.entrySet()) {
                        String methodDesc = entry.getKey();
                        String methodId = entry.getValue();
                        if(TextUtils.isEmpty(methodDesc) || TextUtils.isEmpty(methodId)){
                            continue;
                        }
                        Member patchedMethod = null;
                        // The expected shape is {"method":{"name":"run","params":["int"]}}, which
                        // resolves through ReflectUtil.getMember(patchedClasses, "run", ["int"]).
                        // A missing or empty params array leaves pM null. Malformed JSON throws
                        // here and is caught below, which skips this class's remaining methods.
                        JSONObject md = new JSONObject(methodDesc);
                        JSONObject method = md.optJSONObject("method");
                        if (!TextUtils.isEmpty(patchedClasses) && method != null && method.length() > 0) {
                            String patchedName = method.optString("name");
                            if (!TextUtils.isEmpty(patchedName)) {
                                JSONArray patchedParams = method.optJSONArray("params");
                                String[] pM = null;
                                if (patchedParams != null && patchedParams.length() > 0) {
                                    pM = new String[patchedParams.length()];
                                }
                                if (pM != null) {
                                    for (int i = 0; i < patchedParams.length(); ++i) {
                                        pM[i] = patchedParams.optString(i);
                                    }
                                }
                                patchedMethod = ReflectUtil.getMember(patchedClasses, patchedName, pM);
                            }
                        }
                        // nullable
                        if (patchedMethod != null) {
                            // All methods of one class share a single ChangeQuickRedirect
                            // instance, and methodId selects which patched body it dispatches to.
                            MethodInterceptor interceptor = new MethodInterceptor(changeQuickRedirect,methodId);
                            mMethodInterceptorMap.put(patchedMethod,interceptor);
                            mIRContext.registerMethodAOPListener(patchedMethod,interceptor);
                        } else {
                            Log.i(TAG, "runtime patch but methodDesc invalid id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                        }
                    }
                } catch (Throwable throwable) {
                    Log.e(TAG, "runtimeAOP patch failed! ", throwable);
                }
                mAOPWorking = true;
            }else {
                try {
                    // The target class is resolved through the patch class loader, with
                    // surrounding whitespace trimmed from its name.
                    Class<?> oldClass = mPatchClassLoader.loadClass(patchedClasses.trim());
                    Field[] clazzFields = oldClass.getDeclaredFields();
                    Log.d(TAG, "oldClass :" + oldClass + "     fields " + clazzFields.length);
                    Field redirectTargetField = null;
                    // Picks the first field declared by the class whose type is
                    // ChangeQuickRedirect. This is the hook the class's methods consult.
                    for (Field clazzField : clazzFields) {
                        if (TextUtils.equals(clazzField.getType().getCanonicalName(),
                                ChangeQuickRedirect.class.getCanonicalName())
                                && TextUtils.equals(clazzField.getDeclaringClass().getCanonicalName(),
                                oldClass.getCanonicalName())) {
                            redirectTargetField = clazzField;
                            break;
                        }
                    }
                    if (null != redirectTargetField) {
                        Log.d(TAG, "current path:" + patchedClasses + " find:ChangeQuickRedirect " + patchClassName);
                        try {
                            Class<?> changeQuickRedirectClass = mPatchClassLoader.loadClass(patchClassName);
                            Object changeQuickRedirect = changeQuickRedirectClass
                                    .newInstance();
                            redirectTargetField.setAccessible(true);
                            // The null receiver means the field is static, so the redirect applies
                            // to every instance at once. If this fails, the class stays unpatched
                            // and the loop moves on.
                            redirectTargetField.set(null, changeQuickRedirect);
                            Log.d(TAG, "redirectTargetField set success " + patchClassName);
                        } catch (Throwable throwable) {
                            Log.e(TAG, "patch failed! ", throwable);
                            continue;
                        }
                    } else {
                        // Without a redirect field the class cannot be patched. This is only
                        // logged and does not change the method's result.
                        Log.i(TAG, "redirectTargetField  is null, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                        Log.d(TAG, "current path:" + patchedClasses + " something wrong !! can  not find:ChangeQuickRedirect in" + patchClassName);
                    }

                } catch (Throwable throwable) {
                    Log.e(TAG, "patch failed! ", throwable);
                }
            }
        }
        Log.d(TAG, "patch java finished ");
        return true;
    }

    /**
     * Validates every listed library before touching any loader. The first one without a
     * fingerprint or without a legal file makes the method return false with nothing added.
     * mFixedSoPathList is replaced only after the directories are registered, and rollbackSo uses
     * it later.
     */
    private boolean patchSo() {
        try {
            List<String> soList = mPatch.getSoList(mPatchName);
            List<String> fixedSoPathList = new ArrayList<String>();
            for (String soPath : soList) {
                if (null == InstantRunManager.getInstance().getSecurityChecker().getFingerprint(soPath)) {
                    Log.i(TAG, "patchSo md5 is empty for " + soPath);

                    return false;
                }
                SoHelper soHelper = new SoHelper(soPath);
                String soName = soHelper.getSoName();
                String newMD5 = soHelper.getNewMD5();
                // For abi "arm64-v8a", MD5 "abc" and name "libfoo.so", this checks
                // libDir/arm64-v8a/abc/libfoo.so. The directory libDir/arm64-v8a/abc is what gets
                // added to the list.
                File newSo = new File(mLibDir, soHelper.getAbi() + java.io.File.separator
                        + newMD5 + java.io.File.separator + soName);
                if (!FileUtil.isLegalFile(newSo)) {
                    Log.i(TAG, "patchSo newSo is illegal for " + soPath);
                    return false;
                }
                fixedSoPathList.add(new File(mLibDir, soHelper.getAbi() + java.io.File.separator
                        + newMD5).getAbsolutePath());
            }
            // If the IRContext says this patch loads through the default class loader, the
            // directories are appended to the app context's class loader. Otherwise they are
            // handed to customSoPatch together with the host loader.
            boolean addDone = mIRContext.loadByDefaultClassLoader(mPatchName) ? NativeLibs
                    .addExtraNativeLibraryDirectories(InstantRunManager.getInstance().getContext()
                            .getClassLoader(), fixedSoPathList) : mIRContext.customSoPatch(
                    mClassLoader, fixedSoPathList);

            if (addDone) {
                mFixedSoPathList.clear();
                mFixedSoPathList.addAll(fixedSoPathList);

                Log.i(TAG, "patchSo success");
                return true;
            } else {
                Log.i(TAG, "patchSo failed to addExtraNativeLibraryDirectories");
                return false;
            }
        } catch (Throwable e) {
            Log.w(TAG, e);

            return false;
        }
    }

    /**
     * Mirrors patchJavaByPPN for one package but returns codes instead of booleans. It returns 1
     * when the PatchesInfo cannot be created or lists no classes, and 16 otherwise, even if single
     * classes failed.
     */
    private int rollbackByPPN(String ppn) {
        String PPN = ClassNames.withSuffix(ppn, PPN_SUFFIX);
        PatchesInfo patchesInfo = null;
        try {
            Log.d(TAG, "PatchesInfoImpl name:" + PPN);
            Class<?> pClazz = mPatchClassLoader.loadClass(PPN);
            patchesInfo = (PatchesInfo) pClazz.newInstance();
            Log.d(TAG, "PatchesInfoImpl ok");
        } catch (Throwable throwable) {
            Log.e(TAG, "PatchesInfoImpl failed, cause of" + throwable);
        }
        if (patchesInfo == null) {
            Log.i(TAG, "patchesInfo is null, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
            return 1;
        }

        List<PatchedClassInfo> patchedClassesInfos = patchesInfo.getPatchedClassesInfo();
        if (patchedClassesInfos == null || patchedClassesInfos.isEmpty()) {
            Log.i(TAG, "patchedClasses is null or empty, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
            return 1;
        }
        // Set once for the whole rollback and never set back, so afterwards every interceptor of
        // this runtime returns early, including interceptors registered by other packages.
        mAOPWorking = false;
        for (PatchedClassInfo patchedClassesInfo : patchedClassesInfos) {
            String patchedClasses = patchedClassesInfo.patchedClassName;
            if (TextUtils.isEmpty(patchedClasses)) {
                Log.i(TAG, "patchedClasses is empty, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                continue;
            }
            Log.d(TAG, "current path:" + patchedClasses);
            if (patchedClassesInfo.isRuntimeAOPPatch){
                try{
                    // Unregisters every interceptor in the map, not just those of this class, and
                    // does so again for each AOP entry. The map keeps its entries.
                    for(Member patchedTargetMember : mMethodInterceptorMap.keySet()){
                        mIRContext.unregisterMethodAOPListener(patchedTargetMember,mMethodInterceptorMap.get(patchedTargetMember));
                    }
                } catch (Throwable throwable) {
                    Log.e(TAG, "patch rollback failed! ", throwable);
                }
            }else{
                try {
                    Class<?> oldClass = mPatchClassLoader.loadClass(patchedClasses.trim());
                    Field[] clazzFields = oldClass.getDeclaredFields();
                    Log.d(TAG, "oldClass :" + oldClass + "     fields " + clazzFields.length);
                    Field redirectTargetField = null;
                    for (Field clazzField : clazzFields) {
                        if (TextUtils.equals(clazzField.getType().getCanonicalName(),
                                ChangeQuickRedirect.class.getCanonicalName())
                                && TextUtils.equals(clazzField.getDeclaringClass().getCanonicalName(),
                                oldClass.getCanonicalName())) {
                            redirectTargetField = clazzField;
                            break;
                        }
                    }
                    if (null != redirectTargetField) {
                        Log.d(TAG, "current path:" + patchedClasses + " find:ChangeQuickRedirect");
                        try {
                            redirectTargetField.setAccessible(true);
                            // Clearing the static redirect field sends the class's methods back to
                            // their original code.
                            redirectTargetField.set(null, null);
                            Log.d(TAG, "redirectTargetField set empty success " + patchedClasses);
                        } catch (Throwable throwable) {
                            Log.e(TAG, "patch rollback failed! ", throwable);
                            continue;
                        }
                    } else {
                        Log.i(TAG, "redirectTargetField  is null, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                        Log.d(TAG, "current path:" + patchedClasses + " something wrong !! can  not find:ChangeQuickRedirect");
                    }

                } catch (Throwable throwable) {
                    Log.e(TAG, "patch rollback failed! ", throwable);
                }
            }
        }
        Log.d(TAG, "rollback finished");
        return 16;
    }

    /**
     * The default-loader path removes the given directories. The custom path calls customSoPatch
     * with a null list. The outcome is only logged.
     */
    private void rollbackSo(List<String> libPaths) {
        boolean rollbackDone = mIRContext.loadByDefaultClassLoader(mPatchName) ? NativeLibs
                .reduceExtraNativeLibraryDirectories(InstantRunManager.getInstance().getContext()
                        .getClassLoader(), libPaths) : mIRContext.customSoPatch(mClassLoader, null);
        Log.i(TAG, "rollbackSo = " + rollbackDone);
    }

    public int getInstallResult() {
        return mInstallResult;
    }

    /**
     * The result is cached: once it is non-zero, later calls return it unchanged without retrying,
     * whatever loadOption is. Resources are handled first, then native libraries, then Java. A
     * Java failure also undoes the native-library directories.
     */
    public int installPatch(int loadOption) {
        if (0 != getInstallResult()) {
            return getInstallResult();
        }
        boolean hasJava = !mPatch.getNoJava(mPatchName);
        boolean hasSo = mPatch.hasSoPatch(mPatchName);
        boolean hasRes = mPatch.hasResPatch(mPatchName);
        boolean needsRes = mPatch.isBundleNeedRes(mPatchName);

        // Resource replacement runs before anything else. Its failure returns 1 before any library
        // or Java work is done.
        if (hasRes || needsRes) {
            ResPatchInfo resPatchInfo = mPatch.getResPatchInfo();
            if (null == resPatchInfo) {
                Log.d(TAG, "not find respatchinfo!");
                mInstallResult = 1;
                return getInstallResult();
            }
            File mResourceFile = resPatchInfo.resApk;
            if (!InstantRunManager.getInstance().getResReplace(mResourceFile)) {
                Log.d(TAG, "patch res not success!");
                mInstallResult = 1;
                return getInstallResult();
            }

        }

        // A patch with nothing to install is treated as a failure.
        if (!hasJava && !hasSo && !hasRes && !needsRes) {
            Log.i(TAG, "installPatch, no Java and no So and no Res, make result failed and return");
            mInstallResult = 1;
            return getInstallResult();
        }

        try {
            if (hasSo) {
                Set<String> soNameSet = mPatch.getSoNameSet(mPatchName);
                if (null == soNameSet || soNameSet.isEmpty()) {
                    Log.i(TAG, "installPatch, hasSo but soNameSet is null");
                    mInstallResult = 1;
                    return getInstallResult();
                }

                // Library loading is paused before the loaded check and the directory change so
                // they are not raced by new loads. The finally block resumes it.
                mIRContext.pauseLibLoad(mPatch.isSoLoadPauseAll(mPatchName), soNameSet);

                // fail if a checked so library is already loaded, otherwise apply the so patch
                if ((1 == loadOption || mPatch.isSoCheckLoaded(mPatchName)) && mIRContext.isLibLoaded(soNameSet)
                        || !patchSo()) {
                    // Reached when the check applies (loadOption 1 or isSoCheckLoaded) and a
                    // library in soNameSet is already loaded, in which case patchSo is never
                    // called. Also reached when patchSo itself returns false. For example,
                    // loadOption 0 with the check off goes straight to patchSo.
                    Log.i(TAG, "installPatch, patch so failed");
                    mInstallResult = 1;
                    return getInstallResult();
                }
            }

            if (hasJava) {
                if (patchJava()) {
                    Log.d(TAG, "patch finished");
                    mInstallResult = 16;
                } else {
                    if (hasSo) {
                        // Removes the directories patchSo just added, because the patch as a whole
                        // is marked failed.
                        rollbackSo(mFixedSoPathList);
                    }
                    mInstallResult = 1;
                }
            } else {
                // A patch with only libraries or resources counts as complete once those steps
                // succeed.
                mInstallResult = 16;
                Log.d(TAG, "patch finished with noJava");
            }

            return getInstallResult();
        } finally {
            // Matches the pause above. It runs on every return path, including exceptions,
            // whenever the patch has libraries.
            if (hasSo) {
                mIRContext.resumeLibLoad();
            }
        }
    }

    /**
     * Patch object and class loader are compared by identity and the name by equals. It is false
     * when this runtime's own patch, name or loader is missing.
     */
    public boolean isMyself(Patch patch, String id, ClassLoader classLoader) {
        if (null == mPatch || TextUtils.isEmpty(mPatchName) || null == mClassLoader) {
            return false;
        }
        if (mPatch != patch) {
            return false;
        }
        if (!mPatchName.equals(id)) {
            return false;
        }
        return (mClassLoader == classLoader);
    }

    /**
     * Compares the IDs that each Patch reports for its own name, so different Patch objects or
     * names can still match. It is false if either ID is empty.
     */
    public boolean isSamePatch(Patch patch, String id) {
        if (null == mPatch || TextUtils.isEmpty(mPatchName) || null == mClassLoader
                || null == patch || TextUtils.isEmpty(id)) {
            return false;
        }
        String old = mPatch.getPatchID(mPatchName);
        String cur = patch.getPatchID(id);
        if (!TextUtils.isEmpty(old) && !TextUtils.isEmpty(cur)) {
            return TextUtils.equals(old, cur);
        }
        return false;
    }

    /**
     * Only pure Java patches can be rolled back. Any library or resource part makes this return 1
     * at once.
     */
    public int rollback() {
        if (mPatch.hasSoPatch(mPatchName) || mPatch.getHaveRes(mPatchName)
                || mPatch.getBundleNeedRes(mPatchName)) {
            return 1;
        }
        if (null == mPatchClassLoader) {
            mPatchClassLoader = mPatch.getPatchClassLoader(mClassLoader);
        }

        if (null == mPatchClassLoader) {
            return 1;
        }

        if (mPatchesInfoImplPackages.isEmpty()) {
            Log.i(TAG, "rollback, but mPatchesInfoImplPackages.isEmpty()");

            return 1;
        }

        // Each package contributes 1 or 16, combined by bitwise OR. For example, 16 | 1 gives 17,
        // bit 1 is set, and the method returns 1. If every package returns 16, the result stays
        // 16.
        int result = 0x0000;
        for (String mPatchesInfoImplPackage : mPatchesInfoImplPackages) {
            result |= rollbackByPPN(mPatchesInfoImplPackage);
        }

        if ((result & 1) > 0) {
            return 1;
        }

        return result;
    }

    /**
     * An inner class, so every interceptor reads the enclosing runtime's mAOPWorking flag.
     * Rollback can therefore disable them all without unregistering each one first.
     */
    public class MethodInterceptor implements IMethodAOPListener {
        private String methodId;
        private ChangeQuickRedirect changeQuickRedirect;

        public MethodInterceptor(ChangeQuickRedirect changeQuickRedirect,String methodId){
            this.changeQuickRedirect = changeQuickRedirect;
            this.methodId = methodId;
        }

        @Override
        public InterceptResult intercept(Member target, Object[] args, Object thiz,
                                         boolean isLightMode, Class<?>[] parameterTypes,
                                         Class<?> rawReturnType) {
            // Returned unchanged whenever this interceptor does not handle the call, so the caller
            // falls through to the original method.
            InterceptResult interceptResult = new InterceptResult();

            if (!mAOPWorking) {
                return interceptResult;
            }
            if (target == null) {
                return interceptResult;
            }

            // PatchProxy.isSupport decides whether the redirect handles this method id with these
            // arguments. Only then is the call dispatched and its return value stored.
            if(changeQuickRedirect != null && !TextUtils.isEmpty(methodId)
                    && PatchProxy.isSupport(args, thiz, changeQuickRedirect, isLightMode, methodId, parameterTypes, rawReturnType)){
                interceptResult.isSupported = true;

                interceptResult.result = PatchProxy.accessDispatch(args, thiz, changeQuickRedirect,
                        isLightMode, methodId, parameterTypes, rawReturnType);
            }

            return interceptResult;
        }
    }
}
