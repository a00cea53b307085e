/*
 * Builds a patched resource APK and then makes the running app load its resources from it.
 * makeNewApk writes a new zip from three sources: base-APK entries copied unchanged, large entries
 * rebuilt by BSPatch and checked by CRC and MD5, and add/modify files from the patch. It then
 * rebuilds resources.arsc from a diff and writes it last. At runtime, preparePatchResources must
 * run first: it caches the reflective handles into ActivityThread, LoadedApk, AssetManager and
 * ResourcesManager. patchExistingResources then uses them to point the app's LoadedApk at the new
 * APK and to put a fresh AssetManager into every live Resources. WebView or shared-library APK
 * paths are also added to that AssetManager, so WebView resources still resolve.
 */
package com.alipay.instantrun.runtime.resFix;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.alipay.instantrun.Patch;
import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.InstantRunException;
import com.alipay.instantrun.runtime.sofix.BSPatch;
import com.alipay.instantrun.runtime.sofix.StringUtil;
import com.alipay.instantrun.util.ApiCompat;
import com.alipay.instantrun.util.FileUtil;
import com.alipay.instantrun.util.ReflectUtil;
import com.alipay.instantrun.util.WebViewCompat;
import com.alipay.mpaas.bundle.util.Crc32;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ResFixUtils {

    public static String TAG = "IR.ResFixUtil";
    public static String RESOURCES = "resources";
    public static String RESOURCES_ARSC = "resources.arsc";
    public static String RES = "res";
    public static String ASSET = "asset";
    public static String ANDROID_MANIFEST = "AndroidManifest";
    /**
     * 4 * 1024 * 4 = 16384 bytes, the copy buffer size used by extractArscEntry, extractEntry and
     * extractLargeModifyFile.
     */
    public static int BUFFER_SIZE = 4 * 1024 * 4;

    /**
     * Set by preparePatchResources and read by patchExistingResources as the instance whose
     * mPackages map is walked.
     */
    private static Object currentActivityThread = null;
    /**
     * This field and the reflective handles below are filled by preparePatchResources and stay
     * null until it runs, so patchExistingResources relies on that call having happened first.
     */
    private static Field resDir = null;
    private static Field packagesFiled = null;
    private static Field resourcePackagesFiled = null;
    private static Method addAssetPathMethod = null;
    private static Method addAssetPathAsSharedLibraryMethod = null;
    private static Field stringBlocksField = null;
    private static Method ensureStringBlocksMethod = null;
    private static Constructor<?> newAssetManagerCtor = null;
    /**
     * Replaced on every patchExistingResources call with a freshly constructed AssetManager that
     * is then put into each live Resources.
     */
    private static AssetManager newAssetManager;
    /**
     * Weak references to live Resources objects taken from ResourcesManager, either the values of
     * mActiveResources or the mResourceReferences collection.
     */
    private static Collection<WeakReference<Resources>> references = null;
    /**
     * Set when Resources has mResourcesImpl; in that case assetsFiled stays null and the assets
     * are swapped inside the impl object instead.
     */
    private static Field resourcesImplFiled;
    private static Field assetsFiled;
    private static Field publicSourceDirField;
    /**
     * Filled lazily, once, by initChromeSourceDirs; its insertion order is the order the paths are
     * added to the AssetManager.
     */
    private static Set<String> mChromeSourceDirs;// WebView的路径集合

    /**
     * Directory under workingDirectory that holds the generated resources<patchID>.apk files.
     */
    public static String RES_APK_FILE = "resApkFile";
    /**
     * Scratch directory under workingDirectory for the rebuilt resources.arsc; makeArsc deletes it
     * when done.
     */
    public static String ARSC_TEMP_FILE = "arscTempFile";
    /**
     * Folder inside the patch's resDiff directory where the arsc diff entry lives, giving
     * resDiff/arscDiff/<arscDiffName>.
     */
    public static String ARSC_DIFF_PATH = "arscDiff";

    /**
     * Creates the parent directories of file so it can be written; a null file is ignored and the
     * mkdirs result is not checked.
     */
    public static void ensureFileDirectory(File file) {
        if (file == null) {
            return;
        }
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
    }

    /**
     * Returns true only after every step succeeds. The output is
     * workingDirectory/resApkFile/resources<patchID>.apk, so patch ID "7" gives resources7.apk. On
     * any false return the output may be left partly written. Large files are rebuilt first into
     * large_res_temp. The zip is then written in a fixed order: base entries, large entries, added
     * files, modified files and, last, resources.arsc. The base APK's zip comment is copied at the
     * end.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean makeNewApk(Patch patch, File tempFile, Context context,
                                     ResPatchInfo respatchinfo, File workingDirectory,
                                     File tempPatchDir) {
        // In each pair, first is the entry path inside the APK and second is the expected MD5 of
        // that file, as checkResMd5 compares it.
        List<Pair<String, String>> addResInfoList = new ArrayList<Pair<String, String>>();//add的res文件
        List<Pair<String, String>> modResInfoList = new ArrayList<Pair<String, String>>();//modify的res文件
        // For large entries, second.first is the expected CRC of the base-APK entry as a decimal
        // string, and second.second is the MD5 the rebuilt file must have.
        List<Pair<String, Pair<String, String>>> largerModResInfoList = new ArrayList<Pair<String, Pair<String, String>>>();//大的modify的res文件
        // Plain path lists used for membership checks, both to skip base entries and to pick patch
        // entries.
        List<String> addResList = new ArrayList<String>();
        List<String> modResList = new ArrayList<String>();
        List<String> largeModResList = new ArrayList<String>();
        ZipOutputStream out = null;
        ZipFile oldApk = null;
        ZipFile newApk = null;

        //addRes 的信息
        if (respatchinfo.addRes != null && !respatchinfo.addRes.isEmpty()) {
            addResInfoList.addAll(respatchinfo.addRes);
            for (Pair<String, String> p : respatchinfo.addRes) {
                addResList.add(p.first);
                Log.w(TAG, "add " + p.toString() + "to addResList");
            }
        }
        //modRes 的信息
        if (respatchinfo.modRes != null && !respatchinfo.modRes.isEmpty()) {
            modResInfoList.addAll(respatchinfo.modRes);
            for (Pair<String, String> p : respatchinfo.modRes) {
                modResList.add(p.first);
                Log.w(TAG, "add " + p.toString() + "to modResList");
            }
        }
        //大的modRes信息
        if (respatchinfo.largeModRes != null && !respatchinfo.largeModRes.isEmpty()) {
            largerModResInfoList.addAll(respatchinfo.largeModRes);
            for (Pair<String, Pair<String, String>> p : respatchinfo.largeModRes) {
                largeModResList.add(p.first);
                Log.w(TAG, "add " + p.toString() + "to largeModResList");
            }
        }

        // The patch name is needed to look up the patch ID, which forms the output file name.
        if (TextUtils.isEmpty(respatchinfo.patchName)) {
            Log.w(TAG, "respatchinfo not find patch name !," + respatchinfo.toString());
            return false;
        }
        String patchID = patch.getPatchID(respatchinfo.patchName);
        File applicationDir = new File(workingDirectory, RES_APK_FILE);
        if (!applicationDir.exists()) {
            applicationDir.mkdirs();
        }
        // Receives the large files rebuilt by checkAndExtractLargeFile; they are read back from
        // here when the zip is written.
        File temp2PatchDir = new File(workingDirectory, "large_res_temp");

        if (TextUtils.isEmpty(patchID)) {
            Log.e(TAG, "dont find patch id");
            return false;
        }
        //check the res apk existed ,if existed then remove
        String baseApkName = RESOURCES + patchID + ".apk";
        File resApk = new File(applicationDir, baseApkName);
        if (resApk.exists()) {
            resApk.delete();
            Log.w(TAG, "have a ping xing shi jie!");
        }
        String apkPath;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                Log.w(TAG, "applicationInfo == null!!!!");
                return false;
            }
            // The installed base APK, which supplies the unchanged entries, the large-file
            // originals and the original resources.arsc.
            apkPath = applicationInfo.sourceDir;
            //let's check the largeModRes
            if (!ResFixUtils.checkAndExtractLargeFile(apkPath, temp2PatchDir, tempFile, largerModResInfoList, respatchinfo.oldResArscMd5)) {
                Log.e(TAG, "checkAndExtractLargeFile have problem");
                return false;
            }
        } catch (Throwable e) {
            // an error while preparing is reported as a failure
            Log.e(TAG, "prepare large res files have problem", e);
            return false;
        }
        try {
            // All three zip handles are closed in the finally block; closing out is what writes
            // the zip's central directory.
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(resApk)));
            oldApk = new ZipFile(apkPath);
            newApk = new ZipFile(tempFile);
            //extract file from oldApk
            if (!extractFileFromOldApk(out, oldApk, addResList, modResList, largeModResList)) {
                Log.e(TAG, "extractFileFromOldApk have problem");
                return false;
            }
            Log.e(TAG, "extractFileFromOldApk finished");
            //ok now extract the big modFile
            for (String path : largeModResList) {
                // The base entry supplies only metadata for the new entry; the bytes come from the
                // rebuilt file under large_res_temp.
                ZipEntry zipEntry = oldApk.getEntry(path);
                if (zipEntry == null) {
                    Log.w(TAG, "large patch entry is null. path:" + path);
                    return false;
                }
                File sourceFile = new File(temp2PatchDir, path);// 准备打包的新文件
                // The CRC is computed over the rebuilt file because a STORED entry needs its CRC
                // set before it is written, and it must match the bytes.
                ResFixUtils.extractLargeModifyFile(zipEntry, sourceFile, Crc32.genCRC32(sourceFile), out);
            }
            //let's verify the md5 of the patch res files
            if (!checkResMd5(addResInfoList, tempPatchDir)) {
                Log.e(TAG, "check addRes MD5 have problem");
                return false;
            }
            if (!checkResMd5(modResInfoList, tempPatchDir)) {
                Log.e(TAG, "check modRes MD5 have problem");
                return false;
            }
            //addRes
            if (!extractFileFromPatch(out, newApk, addResList)) {
                Log.e(TAG, "extract addRes File From patch have problem");
                return false;
            }
            //modRes
            if (!extractFileFromPatch(out, newApk, modResList)) {
                Log.e(TAG, "extract  modRes FileFrom patch have problem");
                return false;
            }
            //extract resources.arsc finally
            if (!makeArsc(out, apkPath, workingDirectory, tempFile, respatchinfo)) {
                Log.e(TAG, "combine resources.arsc have problem");
                return false;
            }
            //let's set the comment
            out.setComment(oldApk.getComment());
        } catch (Throwable e) {
            return false;
        } finally {
            FileUtil.closeQuietly(oldApk);
            FileUtil.closeQuietly(out);
            FileUtil.closeQuietly(newApk);
        }
        return true;
    }

    /**
     * Deletes every file in applicationDir whose name starts with "resources" except newNmae; for
     * example, it keeps resources7.apk and deletes resources5.apk and any other file with that
     * prefix.
     */
    public static void removeOldResApk(File applicationDir, String newNmae) {
        File[] files = applicationDir.listFiles();
        String name = null;
        for (File file : files) {
            name = file.getName();
            if (name.startsWith(RESOURCES) && !name.equals(newNmae)) {//是res的，但不是新的apk
                FileUtil.deleteFile(file);
            }
        }
    }

    /**
     * decompress the large file
     *
     * @param oldApkPath oldApk path,which using;
     */
    public static boolean checkAndExtractLargeFile(String oldApkPath, File temp2PatchDir, File tempFile, List<Pair<String, Pair<String, String>>> largeModResInfoList, String oldResArscMd5) {
        ZipFile newApk = null;
        ZipFile oldApk = null;
        try {
            oldApk = new ZipFile(oldApkPath);
            //first check arsc
            ZipEntry arscEntry = oldApk.getEntry(RESOURCES_ARSC);
            if (arscEntry == null) {
                Log.e(TAG, "WTF!,base apk resources.arcs: is null");
                return false;
            }
            if (largeModResInfoList == null || largeModResInfoList.isEmpty()) {
                Log.w(TAG, "largerModResInfoList is empty,just return");
                return true;
            }
            newApk = new ZipFile(tempFile);
            for (int i = 0; i < largeModResInfoList.size(); i++) {
                Pair<String, Pair<String, String>> info = largeModResInfoList.get(i);
                String path = info.first;
                ZipEntry newEntry = newApk.getEntry(path);
                if (newEntry == null) {
                    Log.e(TAG, "large mod patch entry is null. path:" + path);
                    return false;
                }
                ZipEntry oldEntry = oldApk.getEntry(path);
                if (oldEntry == null) {
                    Log.e(TAG, "large mod base apk entry is null. path:" + path);
                    return false;
                }
                // getCrc returns a long, so the comparison is on its decimal text: a CRC of
                // 4023233417 must be stored as "4023233417", not as hex.
                String oldEntryCrc = String.valueOf(oldEntry.getCrc());
                String want = info.second.first;
                //判断crc是否匹配
                if (!oldEntryCrc.equals(want)) {
                    Log.e(TAG, "large mod base apk entry's crc is not true,real is " + oldEntryCrc + " want is " + want);
                    return false;
                }
                //make the new res file from the old entry and the patch
                File newResFile = new File(temp2PatchDir, path);
                ResFixUtils.ensureFileDirectory(newResFile);
                InputStream oldApkFileIn = null;
                InputStream newApkFileIn = null;
                try {
                    oldApkFileIn = oldApk.getInputStream(oldEntry);
                    newApkFileIn = newApk.getInputStream(newEntry);
                    // BSPatch.patchFast combines the base entry stream with the patch entry stream
                    // and writes the result to newResFile.
                    BSPatch.patchFast(oldApkFileIn, newApkFileIn, newResFile);
                } finally {
                    FileUtil.closeQuietly(oldApkFileIn);
                    FileUtil.closeQuietly(newApkFileIn);
                }
                if (!FileUtil.verifyMD5(newResFile, info.second.second)) {
                    Log.e(TAG, "new res file'md5 is not true,want:" + info.second.second);
                    // Only this file is removed on an MD5 mismatch; files rebuilt earlier stay,
                    // while an exception (caught below) deletes the whole temp2PatchDir.
                    FileUtil.deleteFile(newResFile);
                    return false;
                } else {
                    Log.w(TAG, "success make large res file:" + path);
                }
            }
            Log.w(TAG, "success make all large res file");
        } catch (Throwable e) {
            // on error remove what was extracted so far
            Log.e(TAG, "checkAndExtractLargeFile failed", e);
            FileUtil.deleteFile(temp2PatchDir);
            return false;
        } finally {
            FileUtil.closeQuietly(oldApk);
            FileUtil.closeQuietly(newApk);
        }
        return true;
    }

    /**
     * Gets the instance from the static currentActivityThread method. If that yields null and a
     * context is given, it reads mLoadedApk.mActivityThread from the context instead. Any
     * reflective failure returns null rather than throwing.
     */
    public static Object getActivityThread(Context context, Class<?> activityThread) {
        try {
            if (activityThread == null) {
                activityThread = Class.forName("android.app.ActivityThread");
            }
            Method m = activityThread.getMethod("currentActivityThread");
            m.setAccessible(true);
            Object currentActivityThread = m.invoke(null);
            if (currentActivityThread == null && context != null) {
                // getField finds only public fields, including inherited ones, so a context class
                // without a public mLoadedApk throws here and the method returns null.
                Field mLoadedApk = context.getClass().getField("mLoadedApk");
                mLoadedApk.setAccessible(true);
                Object apk = mLoadedApk.get(context);
                Field mActivityThreadField = apk.getClass().getDeclaredField("mActivityThread");
                mActivityThreadField.setAccessible(true);
                currentActivityThread = mActivityThreadField.get(apk);
            }
            return currentActivityThread;
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Resolves and caches every handle patchExistingResources needs, and must run before it. It
     * throws if ActivityThread, mResDir, mPackages, addAssetPath, the AssetManager constructor,
     * ResourcesManager or both resource-reference fields cannot be found. The string-block,
     * Resources-field and publicSourceDir lookups are optional and their failures are swallowed.
     */
    @TargetApi(4)
    public static void preparePatchResources(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        currentActivityThread = getActivityThread(context, activityThread);
        Class<?> loadedApkClazz = null;
        try {
            // Looks up the class that owns mResDir under its current name, with the older
            // inner-class name as the fallback.
            loadedApkClazz = Class.forName("android.app.LoadedApk");
        } catch (ClassNotFoundException e) {
            // for safety
            loadedApkClazz = Class.forName("android.app.ActivityThread$PackageInfo");
        }
        resDir = ReflectUtil.forceFindField(loadedApkClazz, "mResDir");
        packagesFiled = ReflectUtil.forceFindField(activityThread, "mPackages");
        AssetManager assets = context.getAssets();
        addAssetPathMethod = ReflectUtil.findMethod(assets, "addAssetPath", String.class);
        // Looked up only when the app has sharedLibraryFiles; patchExistingResources checks the
        // same condition before using it, so a null here is not reached.
        if (shouldAddSharedLibraryAssets(context.getApplicationInfo())) {
            addAssetPathAsSharedLibraryMethod = ReflectUtil.findMethod(assets, "addAssetPathAsSharedLibrary", String.class);
        }
        try {
            // Either handle may end up null if its lookup fails, and patchExistingResources uses
            // the pair only when both were found.
            stringBlocksField = ReflectUtil.forceFindField(assets, "mStringBlocks");
            ensureStringBlocksMethod = ReflectUtil.findMethod(assets, "ensureStringBlocks");
        } catch (Throwable ignored) {
            // Ignored.
        }
        // keep the constructor to create a new AssetManager instance for patch resources
        newAssetManagerCtor = ReflectUtil.findConstructor(assets.getClass());
        Class<?> resourcesManagerClass = Class.forName("android.app.ResourcesManager");
        Method mGetInstance = ReflectUtil.findMethod(resourcesManagerClass, "getInstance");
        Object resourcesManager = mGetInstance.invoke(null);
        try {
            // Reads the values of the mActiveResources map; if that field does not exist,
            // mResourceReferences is read as the collection of weak references instead.
            Field fMActiveResources = ReflectUtil.forceFindField(resourcesManagerClass, "mActiveResources");
            final ArrayMap<?, WeakReference<Resources>> activeResources19 =
                    (ArrayMap<?, WeakReference<Resources>>) fMActiveResources.get(resourcesManager);
            references = activeResources19.values();
        } catch (NoSuchFieldException ignore) {
            // fall back to mResourceReferences
            final Field mResourceReferences = ReflectUtil.forceFindField(resourcesManagerClass, "mResourceReferences");
            references = (Collection<WeakReference<Resources>>) mResourceReferences.get(resourcesManager);
        }
        // A null collection is rejected, so patchExistingResources can iterate it without a check.
        if (references == null) {
            throw new IllegalStateException("resource references is null");
        }
        Resources resources = context.getResources();
        // try use mResourcesImpl first
        try {
            // When mResourcesImpl is found, assetsFiled stays null; patchExistingResources then
            // gets an exception from assetsFiled.set and falls through to the impl path.
            resourcesImplFiled = ReflectUtil.forceFindField(resources, "mResourcesImpl");
        } catch (Throwable ignore) {
            // for safety
            assetsFiled = ReflectUtil.forceFindField(resources, "mAssets");
        }
        try {
            // Optional; when it is missing, patchExistingResources skips updating publicSourceDir.
            publicSourceDirField = ReflectUtil.forceFindField(ApplicationInfo.class, "publicSourceDir");
        } catch (NoSuchFieldException ignore) {
            // Ignored.
        }
    }

    /**
     * Empties the Resources TypedArray pool by calling acquire until it returns null, so no pooled
     * instance from before the asset swap is handed out again. Any reflective failure is logged
     * and ignored.
     */
    private static void clearPreloadTypedArrayIssue(Resources resources) {
        Log.i(TAG, "try to clear typedArray cache!");
        Object origTypedArrayPool = null;
        try {
            Field typedArrayPoolField = ReflectUtil.forceFindField(Resources.class, "mTypedArrayPool");
            origTypedArrayPool = typedArrayPoolField.get(resources);
            Method acquireMethod = ReflectUtil.findMethod(origTypedArrayPool, "acquire");
            while (true) {
                Object typedArray = acquireMethod.invoke(origTypedArrayPool);
                if (typedArray == null) {
                    break;
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "clearPreloadTypedArrayIssue failed, ignore error: " + t);
            return;
        }
    }

    /**
     * Does nothing when patchDir is null; otherwise patchDir is the path of the resource APK to
     * load, such as the one makeNewApk writes. Steps run in order: redirect mResDir, build and
     * fill the new AssetManager, rebuild its string blocks, put it into every live Resources, then
     * update publicSourceDir.
     */
    @TargetApi(4)
    public static void patchExistingResources(Context context, String patchDir)
            throws IllegalAccessException, InstantiationException,
            NoSuchFieldException, InvocationTargetException {
        if (patchDir == null) {
            return;
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        Field[] packagesFields;
        // A one-element array, so the loop below runs once, over the ActivityThread's mPackages
        // map.
        packagesFields = new Field[]{packagesFiled};
        for (Field field : packagesFields) {
            final Object value = field.get(currentActivityThread);
            // Each map value is a weak reference to a loaded-package object; cleared references
            // are skipped.
            for (Map.Entry<String, WeakReference<?>> entry
                    : ((Map<String, WeakReference<?>>) value).entrySet()) {
                final Object loadedApk = entry.getValue().get();
                if (loadedApk == null) {
                    continue;
                }
                final String resDirPath = (String) resDir.get(loadedApk);
                // Only entries whose resDir still equals the app's sourceDir are redirected. After
                // a first call sets resDir to patchDir, a second call with another patchDir finds
                // no match, because sourceDir itself is not changed.
                if (appInfo.sourceDir.equals(resDirPath)) {
                    resDir.set(loadedApk, patchDir);
                }
            }
        }
        // create a new AssetManager instance and invoke addAssetPath for patch resources
        newAssetManager = (AssetManager) newAssetManagerCtor.newInstance();
        // addAssetPath returns a cookie, and 0 means the path could not be added.
        int cookie = (Integer) addAssetPathMethod.invoke(newAssetManager, patchDir);
        if (cookie == 0) {
            throw new IllegalStateException("Could not create new AssetManager");
        }
        // add share sharedLibraryFiles assets, for Web View
        boolean addSuccess = false;
        // Each sharedLibraryFiles entry ending in .apk is added as a shared library. A zero cookie
        // throws, and adding at least one .apk skips the WebView fallback.
        if (shouldAddSharedLibraryAssets(appInfo)) {
            String[] sharedLibraryFiles = appInfo.sharedLibraryFiles;
            int length = sharedLibraryFiles.length;
            for (int i = 0; i < length; i++) {
                String sharedLibraryFile = sharedLibraryFiles[i];
                if (sharedLibraryFile.endsWith(".apk")) {
                    if ((int) addAssetPathAsSharedLibraryMethod.invoke(newAssetManager,
                            sharedLibraryFile) == 0) {
                        throw new IllegalStateException("AssetManager add SharedLibrary Fail");
                    }
                    addSuccess = true;
                }
            }
        }
        // When no shared-library .apk was added, the WebView paths collected by
        // initChromeSourceDirs are added instead; failures there are only logged.
        if (!addSuccess) {
            try {
                initChromeSourceDirs(context);
                Method addAssetPathMethod = ReflectUtil.getMethod(AssetManager.class, "addAssetPath", new Class[]{String.class});
                doAddChromeSourceDirs(context.getPackageName(), newAssetManager, addAssetPathMethod, mChromeSourceDirs);
            } catch (Throwable e) {
                Log.e(TAG, "AddSharedLibraryAssets have problem", e);
            }
        }

        // mStringBlocks is set to null before ensureStringBlocks runs, so the call builds the
        // blocks afresh for the paths now in the new AssetManager.
        if (stringBlocksField != null && ensureStringBlocksMethod != null) {
            stringBlocksField.set(newAssetManager, null);
            ensureStringBlocksMethod.invoke(newAssetManager);
        }

        // Every live Resources registered with ResourcesManager gets the new AssetManager, not
        // only the one from this context.
        for (WeakReference<Resources> wr : references) {
            final Resources resources = wr.get();
            if (resources == null) {
                continue;
            }
            try {
                assetsFiled.set(resources, newAssetManager);
            } catch (Throwable ignore) {
                // set mAssets inside the mResourcesImpl field instead
                final Object resourceImpl = resourcesImplFiled.get(resources);
                Field implAssets = ReflectUtil.forceFindField(resourceImpl, "mAssets");
                implAssets.set(resourceImpl, newAssetManager);
            }
            // The pool is cleared before updateConfiguration so that objects pooled under the old
            // assets are not reused.
            clearPreloadTypedArrayIssue(resources);
            // Re-applies the current configuration and metrics so the Resources refreshes its
            // state against the new AssetManager.
            resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        }

        // Points publicSourceDir at patchDir; a failure to set it is ignored.
        if (publicSourceDirField != null) {
            try {
                publicSourceDirField.set(context.getApplicationInfo(), patchDir);
            } catch (Throwable ignored) {
                // Ignored.
            }
        }

    }

    /**
     * True for any non-null sharedLibraryFiles, even an empty array; in that case no .apk is
     * added, addSuccess stays false and the WebView fallback runs.
     */
    private static boolean shouldAddSharedLibraryAssets(ApplicationInfo applicationInfo) {
        return applicationInfo != null && applicationInfo.sharedLibraryFiles != null;
    }

    //the path of apk
    public static boolean extractFileFromOldApk(ZipOutputStream out, ZipFile oldApk, List<String> addResList, List<String> modResList, List<String> largeModResList) throws IOException {
        if (out == null || oldApk == null) {
            Log.e(TAG, "extractFileFromOldApk have problem,out is " + out + "oldApk is " + oldApk);
            return false;
        }
        Enumeration<? extends ZipEntry> allZipEntry = oldApk.entries();
        ZipEntry zipEntry = null;
        String entryName = null;
        while (allZipEntry.hasMoreElements()) {
            zipEntry = allZipEntry.nextElement();
            if (zipEntry != null) {
                entryName = zipEntry.getName();
                if (entryName.contains("../")) {
                    continue;
                }
                // The "res" prefix also matches "resources.arsc", which is why that name is
                // excluded explicitly below; the rebuilt copy is written later by makeArsc.
                if (entryName.startsWith(RES) || entryName.startsWith(ASSET) || entryName.startsWith(ANDROID_MANIFEST)) {
                    //if the res in the addResList or modResList, or is resources.arsc, skip
                    if (!addResList.contains(entryName) && !modResList.contains(entryName) && !largeModResList.contains(entryName)
                            && !entryName.equals(RESOURCES_ARSC)) {
                        ResFixUtils.extractEntry(oldApk, zipEntry, out);
                    }
                }
            } else {
                Log.e(TAG, "zipEntry is null when get from oldApk");
                return false;
            }

        }
        return true;
    }

    // extract res file from newApk
    public static boolean extractFileFromPatch(ZipOutputStream out, ZipFile newApk, List<String> resFileNameList) throws IOException {
        if (out == null || newApk == null) {
            throw new InstantRunException("extractFileFromNewApk have problem,out is " + out + "newApk is " + newApk);
        }

        for (String fileName : resFileNameList) {
            String fileName2 = "resDiff/" + fileName;
            ZipEntry zipEntry = newApk.getEntry(fileName2);//注意绝对路径与相对路径
            if (zipEntry == null) {
                Log.e(TAG, "res entry is null. path:" + fileName);
                return false;
            }
            if (!ResFixUtils.extractEntry(newApk, zipEntry, out)) {
                return false;
            }
        }
        return true;
    }

    /**
     * First checks that the base resources.arsc MD5 equals oldResArscMd5 and that newResArscMd5 is
     * present. It then patches the base arsc with resDiff/arscDiff/<arscDiffName> from the patch
     * into a scratch file and checks the result's MD5. The result is written as the resources.arsc
     * entry. The scratch directory is deleted whether or not this succeeds.
     */
    public static boolean makeArsc(ZipOutputStream out, String apkPath, File workingDirectory, File tempFile, ResPatchInfo respatchinfo) throws IOException {

        boolean success = true;
        ZipFile oldApk = null;
        ZipFile newApk = null;
        File tempArscDir = null;
        File descArscFile = null;
        String arsutName = null;
        String newResArscMD5 = null;
        InputStream oldApkArscIn = null;
        InputStream newApkArscIn = null;
        String path = null;
        try {
            //first calc the resources.arsc md5
            oldApk = new ZipFile(apkPath);
            ZipEntry zipEntry = oldApk.getEntry(RESOURCES_ARSC);
            if (zipEntry == null) {
                Log.e(TAG, "WTF!,base apk resources.arcs: is null");
                return false;
            }

            String baseResourceMd5 = FileUtil.getMD5(oldApk.getInputStream(zipEntry));
            String baseResArscMD5 = respatchinfo.oldResArscMd5;
            if (baseResArscMD5 == null || baseResourceMd5 == null || !baseResArscMD5.equals(baseResourceMd5)) {
                Log.e(TAG, "resources.arsc's md5 is not equal, real md5:" + baseResourceMd5 + ",want md5 :" + baseResArscMD5);
                return false;
            }
            newResArscMD5 = respatchinfo.newResArscMd5;
            arsutName = respatchinfo.arscDiffName;
            if (TextUtils.isEmpty(newResArscMD5)) {
                Log.e(TAG, "resources.arsc's new md5 not find");
                return false;
            }
            //do make arsc
            newApk = new ZipFile(tempFile);
            tempArscDir = new File(workingDirectory, ARSC_TEMP_FILE);
            // For an arscDiffName of "a.diff" this is "resDiff/arscDiff/a.diff"; File.separator is
            // "/" on Android, matching zip entry names.
            path = "resDiff" + File.separator + ARSC_DIFF_PATH + File.separator + arsutName;
            zipEntry = newApk.getEntry(path);
            if (zipEntry == null) {
                Log.e(TAG, "patch Arsc Entry is null. path:" + path);
                return false;
            }
            // The scratch file mirrors the entry path, for example
            // workingDirectory/arscTempFile/resDiff/arscDiff/a.diff.
            descArscFile = new File(tempArscDir, path);
            ResFixUtils.ensureFileDirectory(descArscFile);
            //let's make the new arsc file
            try {
                oldApkArscIn = oldApk.getInputStream(oldApk.getEntry(RESOURCES_ARSC));
                newApkArscIn = newApk.getInputStream(newApk.getEntry(path));
                BSPatch.patchFast(oldApkArscIn, newApkArscIn, descArscFile);
                String calcMD5 = FileUtil.getMD5(descArscFile);
                if (!calcMD5.equals(newResArscMD5)) {
                    Log.e(TAG, "new arsc file's md5 is error. want :" + newResArscMD5 + ",but real is :" + calcMD5);
                    return false;
                }
                // extractArscEntry either returns true or throws, so a write failure reaches
                // makeNewApk as an exception, which turns it into false.
                success &= ResFixUtils.extractArscEntry(descArscFile, out);

            } finally {
                FileUtil.closeQuietly(oldApkArscIn);
                FileUtil.closeQuietly(newApkArscIn);
                // Runs on the MD5-mismatch return too, so no scratch arsc is left behind.
                FileUtil.deleteFile(tempArscDir);
            }
        } finally {
            FileUtil.closeQuietly(oldApk);
            FileUtil.closeQuietly(newApk);
        }
        return success;
    }

    /**
     * Writes the file as an entry named resources.arsc using the stream's default compression
     * method. It must be called when no other entry is open on out.
     */
    public static boolean extractArscEntry(File arscNewFile, ZipOutputStream out) throws IOException {
        InputStream in = null;
        boolean b = true;
        ZipEntry newZipEntry = null;

        try {
            in = new FileInputStream(arscNewFile);

            newZipEntry = new ZipEntry(RESOURCES_ARSC);
            out.putNextEntry(newZipEntry);
            int length = 0;
            byte[] buffer = new byte[BUFFER_SIZE];

            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.closeEntry();

        } finally {
            try {
                FileUtil.closeQuietly(in);
            } catch (Throwable t) {
                // Ignored.
            }
        }

        return b;

    }

    /**
     * Copies one entry into out under its name, with a leading resDiff prefix removed. Names
     * containing "../" are refused with false; otherwise it returns true or throws.
     */
    public static boolean extractEntry(ZipFile zipFile, ZipEntry entry, ZipOutputStream out) throws IOException {
        InputStream in = null;
        boolean b = true;
        ZipEntry newZipEntry = null;

        try {
            in = zipFile.getInputStream(entry);
            if (entry == null) {
                Log.e(TAG, "check zipEntry failed, zipEntry is null");
                return false;
            }
            String name2 = null;
            if (entry.getName().contains("../")) {
                Log.e(TAG, "check zipEntry failed, has name:" + entry.getName());
                return false;
            } else if (entry.getName().startsWith("resDiff")) {
                // "resDiff" is 7 characters, so index 8 also drops the following slash:
                // "resDiff/res/a.xml" becomes "res/a.xml".
                name2 = entry.getName().substring(8);
            } else {
                name2 = entry.getName();
            }
            // A new entry with only a name takes the stream's default method, so the source
            // entry's compression settings are not carried over.
            newZipEntry = new ZipEntry(name2);
            out.putNextEntry(newZipEntry);
            int length = 0;
            byte[] buffer = new byte[BUFFER_SIZE];

            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.closeEntry();
            Log.d(TAG, "entry put in resApk,name is :" + name2);


        } finally {
            try {
                FileUtil.closeQuietly(in);
            } catch (Throwable t) {
                // Ignored.
            }
        }

        return b;

    }

    /**
     * Writes sourceFile uncompressed (STORED), using rawEntry's metadata. For STORED entries,
     * ZipOutputStream needs size, compressed size and CRC set before putNextEntry. crc must be the
     * CRC-32 of sourceFile's bytes, or closeEntry throws a ZipException.
     */
    public static void extractLargeModifyFile(ZipEntry rawEntry, File sourceFile, long crc, ZipOutputStream out) throws IOException {
        //fix file size and entry size
        ZipEntry newZipEntry = new ZipEntry(rawEntry);
        long fileSize = sourceFile.length();
        newZipEntry.setMethod(ZipEntry.STORED);//Method
        newZipEntry.setSize(fileSize);//size
        newZipEntry.setCompressedSize(fileSize);//comperessedsize
        newZipEntry.setCrc(crc);//crc32
        BufferedInputStream bufIs = null;
        try {//out
            bufIs = new BufferedInputStream(new FileInputStream(sourceFile));
            // Passes another copy of the adjusted entry, so newZipEntry itself is not handed to
            // the stream.
            out.putNextEntry(new ZipEntry(newZipEntry));
            int length = 0;
            byte[] buffer = new byte[BUFFER_SIZE];

            while ((length = bufIs.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.closeEntry();

        } finally {
            if (bufIs != null) {
                bufIs.close();
            }
        }
    }

    /**
     * Writes str as UTF-8, replacing any existing content, and creates parent directories when the
     * file does not yet exist. Returns false on any error.
     */
    public static boolean writeToText(String str, File file) {
        boolean success = true;
        OutputStreamWriter streamWriter = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            streamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            BufferedWriter bufferedWriter = new BufferedWriter(streamWriter);
            bufferedWriter.write(str);
            bufferedWriter.flush();
            bufferedWriter.close();
            streamWriter.close();
        } catch (Throwable t) {
            success = false;
            Log.e(TAG, "write to text have problem");
        } finally {
            FileUtil.closeQuietly(streamWriter);
        }

        return success;
    }

    @TargetApi(5)
    public static boolean checkResMd5(List<Pair<String, String>> addRes, File tempPatchDir) {
        if (addRes == null || addRes.isEmpty()) {
            return true;
        }
        File file = null;
        for (Pair<String, String> res : addRes) {
            file = new File(tempPatchDir, "resDiff/" + res.first);
            if (!file.exists()) {
                Log.e(TAG, "verify addres MD5 have problem,file is not exist" + res.first);
                return false;
            }
            if (!FileUtil.verifyMD5(file, res.second)) {
                Log.e(TAG, "verify addres MD5 have problem,file is" + res.first);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the sourceDir of the named package, or null when the lookup throws, for example when
     * the package is not installed.
     */
    public static String getChromeSourceDir(PackageManager pm, String packageName) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            String apkPath = packageInfo.applicationInfo.sourceDir;
            return apkPath;
        } catch (Throwable thr) {
            Log.w(TAG, thr);
        }
        return null;
    }

    /**
     * Like getChromeSourceDir, but returns all of the package's APK paths via getChromeSourceDirs,
     * or null on failure.
     */
    public static String[] getChromeSourceDirs(PackageManager pm, String packageName) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return getChromeSourceDirs(packageInfo.applicationInfo);
        } catch (Throwable thr) {
            Log.w(TAG, thr);
        }
        return null;
    }

    /**
     * Above P, or on a P preview, all APK paths come from ApiCompat.getAllApkPaths; otherwise, or
     * when that returns null, the result is only {sourceDir}. For example, API 27 always gives a
     * one-element array.
     */
    public static String[] getChromeSourceDirs(ApplicationInfo applicationInfo) {
        String[] sourcesDirs;
        // above P (or a P preview) all apk paths are taken, otherwise only sourceDir
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && ApiCompat.getPreviewSdkInt() > 0)) {
            sourcesDirs = ApiCompat.getAllApkPaths(applicationInfo);
            Log.i(TAG, "get sourcesDirs from ApiCompat.getAllApkPaths");
        } else {
            sourcesDirs = null;
        }
        if (sourcesDirs == null) {
            sourcesDirs = new String[]{applicationInfo.sourceDir};
        }
        return sourcesDirs;
    }

    /**
     * Double-checked lazy init under a lock on ReflectUtil.class. First it asks WebViewFactory for
     * the provider's context, then for its loaded package. If both give nothing, it falls back to
     * fixed package names and the system-configured WebView package. The list is capped at 23
     * paths, and the set is published once; an empty result is still non-null, so it is never
     * recomputed.
     */
    public static void initChromeSourceDirs(Context ctx) {
        if (mChromeSourceDirs == null) {
            synchronized (ReflectUtil.class) {
                if (mChromeSourceDirs == null) {
                    LinkedHashSet<String> sourceDirList = new LinkedHashSet<String>();
                    PackageManager pm = ctx.getPackageManager();
                    Class<?> webViewFactoryClass;
                    try {
                        // Loaded through the app's class loader; any reflective failure in this
                        // block jumps to the fallback check below.
                        webViewFactoryClass = ctx.getClassLoader().loadClass("android.webkit.WebViewFactory");

                        // ask WebViewFactory for the context of the current WebView provider
                        Method getWebViewContextAndSetProviderMethod = webViewFactoryClass.
                                getDeclaredMethod("getWebViewContextAndSetProvider");
                        getWebViewContextAndSetProviderMethod.setAccessible(true);
                        Object[] args = new Object[]{};

                        Object webViewContext = getWebViewContextAndSetProviderMethod.invoke(null, args);
                        if (webViewContext instanceof Context) {
                            Context webViewContext2 = (Context) webViewContext;
                            ApplicationInfo applicationInfo = webViewContext2.getApplicationInfo();
                            if (applicationInfo != null) {
                                String[] dirs = getChromeSourceDirs(applicationInfo);
                                if (dirs != null) {
                                    for (String dir : dirs) {
                                        if (!TextUtils.isEmpty(dir)) {
                                            sourceDirList.add(dir);
                                            Log.i(TAG, "N.addChromeResources getChromeSourceDir from applicationInfo:" + dir);
                                        }
                                    }
                                }
                            }
                        }

                        // Runs only when the provider context gave no path. A null PackageInfo
                        // throws on packageInfo.packageName, which the catch below turns into the
                        // fallback.
                        if (sourceDirList.size() <= 0) {
                            Method getLoadedPackageInfoMethod = webViewFactoryClass.getDeclaredMethod("getLoadedPackageInfo");
                            getLoadedPackageInfoMethod.setAccessible(true);
                            PackageInfo packageInfo = (PackageInfo) getLoadedPackageInfoMethod.invoke(null);
                            Log.i(TAG, "N.addChromeResources getLoadedPackageInfo:" + (packageInfo == null ? null : packageInfo.packageName));
                            String[] dirs = getChromeSourceDirs(pm, packageInfo.packageName);
                            if (dirs != null) {
                                for (String dir : dirs) {
                                    if (!TextUtils.isEmpty(dir)) {
                                        sourceDirList.add(dir);
                                        Log.i(TAG, "N.addChromeResources getChromeSourceDir:" + dir);
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        Log.w(TAG, "WebViewFactory reflect error", e);
                    }
                    // The fallback runs only when both WebViewFactory steps gave no path,
                    // including when they threw.
                    if (sourceDirList.size() <= 0) {
                        // fall back to the known WebView packages
                        String webViewPath1 = getChromeSourceDir(pm, "com.google.android.webview");
                        if (!StringUtil.isEmpty(webViewPath1)) {
                            sourceDirList.add(webViewPath1);
                            Log.d(TAG, "1.addChromeResources: " + webViewPath1);
                        }

                        String webViewPath2 = getChromeSourceDir(pm, "com.android.webview");

                        // The second package is considered only when both paths were found, so it
                        // is never added when the first lookup fails.
                        if (!StringUtil.isEmpty(webViewPath1) && !StringUtil.isEmpty(webViewPath2)) {
                            String webViewParentPath1 = new File(webViewPath1).getParent();
                            String webViewParentPath2 = new File(webViewPath2).getParent();
                            // Parent directories are compared by prefix. Parents "/system/app/a"
                            // and "/system/app/ab" count as nested because the second starts with
                            // the first, so the second path is ignored.
                            if (!webViewParentPath1.startsWith(webViewParentPath2)
                                    && !webViewParentPath2.startsWith(webViewParentPath1)) {
                                // Device flags from WebViewCompat decide the order; in this branch
                                // webViewPath2 is put ahead of the existing entries by rebuilding
                                // the set.
                                if (WebViewCompat.sIsOPPO_5_1_1 && webViewPath1.contains("WebViewGoogle_42") && webViewPath2.contains("com.google.android.webview")) {
                                    // put webViewPath2 first
                                    LinkedHashSet<String> newSourceDirList = new LinkedHashSet<>();
                                    newSourceDirList.add(webViewPath2);
                                    newSourceDirList.addAll(sourceDirList);
                                    sourceDirList.clear();
                                    sourceDirList.addAll(newSourceDirList);
                                } else if (WebViewCompat.isC106_9_6_0_1) {
                                    if (webViewPath1.contains("/system/app/WebViewGoogle/WebViewGoogle.apk") && webViewPath2.contains("/system/app/webview/webview.apk")) {
                                        Log.d(TAG, "2.addChromeResources: " + webViewPath2 + ", should ignore.");
                                    }
                                    if (webViewPath1.contains("/data/app/com.google.android.webview-1/base.apk") && webViewPath2.contains("/data/app/com.android.webview-1/base.apk")) {
                                        Log.d(TAG, "2.addChromeResources: " + webViewPath2 + ", should ignore.");
                                    }
                                } else if (WebViewCompat.sIsOPPO_5_1_1_type_2
                                        && webViewPath1.contains("com.google.android.webview")
                                        && webViewPath2.contains("WebViewGoogle_42")
                                        ) {
                                    // put webViewPath2 first
                                    LinkedHashSet<String> newSourceDirList = new LinkedHashSet<>();
                                    newSourceDirList.add(webViewPath2);
                                    newSourceDirList.addAll(sourceDirList);
                                    sourceDirList.clear();
                                    sourceDirList.addAll(newSourceDirList);
                                } else {
                                    // Default case: the second package's path is appended after
                                    // the first.
                                    sourceDirList.add(webViewPath2);
                                }
                                Log.d(TAG, "2.addChromeResources: " + webViewPath2);
                            } else {
                                // same or nested directory as webViewPath1, not added
                                Log.d(TAG, "2.addChromeResources: " + webViewPath2 + ", should ignore.");
                            }
                        }

                        Resources mainResources = ctx.getResources();
                        try {
                            // the WebView package configured by the system
                            int resId = mainResources.getIdentifier(
                                    "android:string/config_webViewPackageName", "string", "android");
                            if (resId != 0) {
                                String webViewPackageName = mainResources.getString(resId);
                                String webViewPath = getChromeSourceDir(pm, webViewPackageName);
                                if (!StringUtil.isEmpty(webViewPath)) {
                                    sourceDirList.add(webViewPath);
                                    Log.d(TAG, "3.addChromeResources: " + webViewPath);
                                } else {
                                    // Used only when the package-manager lookup gave nothing; if
                                    // createPackageContext throws, the catch below logs it.
                                    Context webViewContext = ctx.createPackageContext(webViewPackageName, 0);
                                    ApplicationInfo webViewAppInfo = webViewContext.getApplicationInfo();
                                    webViewPath = webViewAppInfo.sourceDir;
                                    if (!StringUtil.isEmpty(webViewPath)) {
                                        sourceDirList.add(webViewPath);
                                        Log.d(TAG, "4.addChromeResources: " + webViewPath);
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            Log.w(TAG, "addChromeResources sourceDir", throwable);
                        }
                        // The last fixed package is appended after everything found above.
                        String webViewPath = getChromeSourceDir(pm, "com.android.chrome");
                        if (!StringUtil.isEmpty(webViewPath)) {
                            sourceDirList.add(webViewPath);
                            Log.d(TAG, "5.addChromeResources: " + webViewPath);
                        }
                    }
                    try {
                        // keep at most 23 paths by dropping split config apks
                        if (sourceDirList.size() > 23) {
                            shrinkSplitConfigWebviewRes(sourceDirList, 23);
                        }
                    } catch (Throwable throwable) {
                        Log.w(TAG, throwable);
                    }

                    // The copy keeps insertion order and is assigned only after the whole list is
                    // built, so readers never see a partly filled set.
                    mChromeSourceDirs = new LinkedHashSet(sourceDirList);

                    Log.d(TAG, "addChromeResources: " + StringUtil.collection2String(mChromeSourceDirs));
                }
            }
        }
    }

    /**
     * Removes split config apks until at most MAX_SPLIT_COUNT_ALLOWED paths remain,
     * keeping the zh, en and default-locale ones.
     */
    private static void shrinkSplitConfigWebviewRes(HashSet<String> sourceDirList, int MAX_SPLIT_COUNT_ALLOWED) {
        Log.d(TAG, "begin to shrink webview res, maxCount=" + MAX_SPLIT_COUNT_ALLOWED + ", origin= " + StringUtil.collection2String(sourceDirList));

        HashSet<String> preferences = new HashSet<>();
        // important apk, keep them here
        preferences.add("split_config.zh.apk");
        preferences.add("split_config.en.apk");
        String languageCode = Locale.getDefault().getLanguage();
        preferences.add("split_config." + languageCode + ".apk"); // the most possible one

        int shrinkSize = sourceDirList.size() - MAX_SPLIT_COUNT_ALLOWED;
        final String splitPreffix = "split_config.";
        final String splitSuffix = ".apk";
        Iterator<String> iterator = sourceDirList.iterator();
        while (shrinkSize > 0 && iterator.hasNext()) {
            String sourceDir = iterator.next();
            String fileName = new File(sourceDir).getName();
            if (fileName.startsWith(splitPreffix) && fileName.endsWith(splitSuffix) && !preferences.contains(fileName)) {
                iterator.remove();
                Log.i(TAG, "remove split apk " + fileName);
                shrinkSize--;
            }
        }

        Log.d(TAG, "end to shrink webview res, shrinkSize=" + shrinkSize + ", result= " + StringUtil.collection2String(sourceDirList));
    }

    /**
     * Adds each path to the AssetManager through addAssetPathAsSharedLibrary.
     *
     * @return true if at least one path was added
     */
    public static boolean doAddChromeSourceDirs(String prefix, AssetManager assets, Method method, Set<String> paths) {
        boolean addSharedLibraryAssetsSuc = false;
        if (paths.isEmpty()) {
            Log.d(TAG, prefix + "addChromeResources() => mChromeSourceDirs: is empty");
        } else {
            for (String sourceDir : paths) {
                try {
                    Method addAssetPathAsSharedLibrary = AssetManager.class.getDeclaredMethod("addAssetPathAsSharedLibrary", String.class);
                    addAssetPathAsSharedLibrary.setAccessible(true);
                    addAssetPathAsSharedLibrary.invoke(assets, sourceDir);
                    addSharedLibraryAssetsSuc = true;
                    Log.d(TAG, prefix + ".addChromeResources to assetManager done by addAssetPathAsSharedLibrary: " + sourceDir);
                } catch (Throwable thr) {
                    Log.w(TAG, prefix + ".addChromeResources path: " + sourceDir, thr);
                }
            }
        }
        return addSharedLibraryAssetsSuc;
    }

}
