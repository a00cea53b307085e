/*
 * Reads the META-INF/PATCH.MF manifest of a patch archive and answers questions about how, when
 * and in which processes each patch it lists should load. One archive can describe several named
 * patches. init splits each main attribute key into a patch name and a suffix, then files the
 * value into the map for that suffix, keyed by the name. After parsing, init builds the single
 * resource patch descriptor and may turn off LoadOnAdd for patches that need bundle resources. It
 * then drops from most maps the patches whose type does not count as instant run. setPatchFile
 * must run before init, and getPatchClassLoader also uses the archive file as a dex path, caching
 * one loader per parent class loader.
 */
package com.alipay.instantrun;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.PatchHelper;
import com.alipay.instantrun.runtime.resFix.ResPatchInfo;
import com.alipay.instantrun.runtime.sofix.SoHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Patch implements Comparable<Patch>, Cloneable {
    private final static String TAG = "IR.PATCH";
    /**
     * Manifest entry that init reads; only its main attributes are used.
     */
    private final static String ENTRY_NAME = "META-INF/PATCH.MF";

    // 补丁包名
    private final static String PATCH_NAME = "Patch-Name";
    // 补丁创建时间
    private final static String CREATED_TIME = "Created-Time";
    private final static String FROM_FILE = "From-File";

    /**
     * Per-patch suffixes: a main attribute key is the patch name followed by one of these, so
     * "demo-LoadOnAdd" sets LoadOnAdd for the patch "demo". In init the first suffix that matches
     * in its if/else chain wins.
     */
    private final static String CONFIGS = "-Configs";
    private final static String LOAD_ON_ADD = "-LoadOnAdd";
    private final static String LOAD_ON_TRIGGER = "-LoadOnTrigger";
    private final static String RUNNING_PROCESSES = "-RProcesses";
    private final static String PRE_LOAD = "-PreLoad";
    private final static String PATCH_ID = "-PatchID";
    private final static String PATCH_TYPE = "-PatchType";
    /**
     * A patch's comma-separated type list must contain this token for isInstantRun to return true.
     */
    private final static String PATCH_TYPE_INSTANT_RUN = "instant-run";
    private final static String SO_LIST = "-SoList";
    private final static String NO_JAVA = "-NoJava";
    private final static String HAVE_RES = "-HaveRes";
    private final static String ADD_RES = "-AddRes";
    private final static String MOD_RES = "-ModRes";
    private final static String LARGE_MOD_RES = "-LargeModRes";

    /**
     * Its value is a comma-separated list of package names that getPatchPackageNames splits and
     * trims.
     */
    private final static String PATCH_PACKAGE_NAME = "-PPN";

    private final static String RES_LOAD_ON_ADD = "-ResLOA";
    private final static String BUNDLE_NEED_RES = "-BundleNeedRes";
    private final static String ARSC_INFO = "-ArscInfo";
    private final static String SO_LOAD_ON_ADD = "-SoLOA";


    /**
     * Config key whose value lists API levels joined by SPLIT_NUMBER; it is checked only when a
     * patch declares more than one type.
     */
    private final static String KEY_INSTANT_RUN_API_LEVEL = "InstantRunApiLevel";

    private final static String SPLIT_COMMA = ",";
    /**
     * Separates API levels in the InstantRunApiLevel config value, e.g. "23#24".
     */
    private final static String SPLIT_NUMBER = "#";

    /**
     * Parsed from Created-Time by init; it orders patches in compareTo and becomes the fallback
     * patch ID in getPatchID.
     */
    private Date mTime;
    private String mName;
    private File mFile;
    private String mFromFile;

    // 记录属性的 map
    private String mRuntimeAbi;//根据每个机器不同 每个patch 可能的值不同。。用于热修so 时候 最终找到abi
    /**
     * Like the other per-patch maps, this is keyed by patch name, the attribute key minus its
     * suffix. A missing entry makes getLoadOnAdd default to true.
     */
    private Map<String, Boolean> mLoadOnAddMap = new HashMap<String, Boolean>();
    /**
     * Lists come from Arrays.asList over a comma split, so they are fixed-size views and must not
     * be added to or removed from.
     */
    private Map<String, List<String>> mLoadOnTriggerMap = new HashMap<String, List<String>>();
    private Map<String, Boolean> mPreLoadMap = new HashMap<String, Boolean>();
    private Map<String, List<String>> mRunningProcessesMap = new HashMap<String, List<String>>();
    /**
     * Nested map built from "key-value" items of a Configs attribute; repeated Configs keys for
     * one patch merge into the same inner map.
     */
    private Map<String, Map<String, String>> mConfigMap = new HashMap<String, Map<String, String>>();
    private Map<String, String> mPatchIDMap = new HashMap<String, String>();
    private Map<String, String> mPatchTypeMap = new HashMap<String, String>();
    private Map<String, String> mPatchPackageNameMap = new HashMap<String, String>();


    /**
     * Set by init only for the patch whose HaveRes is true; otherwise it stays null.
     */
    private ResPatchInfo mResPatchInfo = null;
    /**
     * One loader per parent class loader; getPatchClassLoader is synchronized, so reads and writes
     * of this map go through one lock.
     */
    private Map<ClassLoader, DexClassLoader> mPatchClassLoaderMap = new HashMap<ClassLoader, DexClassLoader>();

    private Map<String, Boolean> mNoJavaMap = new HashMap<String, Boolean>();
    /**
     * Only the entries for the ABI chosen in neededSoList are kept, and a patch whose list filters
     * down to nothing gets no entry.
     */
    private Map<String, List<String>> mSoListMap = new HashMap<String, List<String>>();


    private Map<String, List<Pair<String, String>>> mAddResMap = new HashMap<String, List<Pair<String, String>>>();
    private Map<String, List<Pair<String, String>>> mModResMap = new HashMap<String, List<Pair<String, String>>>();
    /**
     * Each element is (first, (second, third)), taken from an "a>b>c" item by getLargeModList.
     */
    private Map<String, List<Pair<String, Pair<String, String>>>> mLargeModResMap = new HashMap<String, List<Pair<String, Pair<String, String>>>>();
    private Map<String, Boolean> mHaveResMap = new HashMap<String, Boolean>();
    private Map<String, Boolean> mBundleNeedResMap = new HashMap<String, Boolean>();
    /**
     * Holds only the first triple parsed from a patch's ArscInfo value.
     */
    private Map<String, Pair<String, Pair<String, String>>> mResourcesArscMD5Map = new HashMap<String, Pair<String, Pair<String, String>>>();

    /**
     * Looks up the patch's declared type string; a patch removed by init or never typed yields
     * null and so false.
     */
    public boolean isInstantRun(String patchName) {
        String type = mPatchTypeMap.get(patchName);
        boolean ret = isInstantRun(patchName, type);

        Log.i(TAG, "isInstantRun: " + ret + " patchName:" + patchName);
        return ret;
    }

    @Override
    public Patch clone() {
        Patch patch = null;
        try {
            patch =  (Patch)super.clone();
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return patch;
    }

    /**
     * 比较两个 Patch 实例的时间属性
     */
    @Override
    public int compareTo(Patch another) {
        // A null argument sorts before this patch.
        if (another == null) {
            return 1;
        }

        // Any failure, for example a null mTime, is logged and treated as this patch being later.
        try {
            if (mTime.after(another.getTime())) {
                return 1;
            } else if (mTime.before(another.getTime())) {
                return -1;
            } else {
                return 0;
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
            return 1;
        }
    }

    /**
     * Example: "instant-run" gives true; "other" or an empty type gives false; "instant-run,other"
     * gives true only if InstantRunApiLevel is, say, "23#24" and SDK_INT is 23 or 24.
     */
    private boolean isInstantRun(String patchName, String type) {
        if (TextUtils.isEmpty(patchName) || TextUtils.isEmpty(type)) {
            return false;
        }

        try {
            final Set<String> types = new HashSet<String>();
            for (String tmp : type.split(SPLIT_COMMA)) {
                if (!TextUtils.isEmpty(tmp)) {
                    types.add(tmp);
                }
            }

            // With zero or one distinct non-empty type, the single type decides, and no API level
            // check is made.
            if (types.size() <= 1) {
                return types.contains(PATCH_TYPE_INSTANT_RUN);
            }

            // With several types, instant run also needs the running SDK level to be listed in the
            // patch's InstantRunApiLevel config.
            if (types.contains(PATCH_TYPE_INSTANT_RUN)) {
                Map<String, String> configMap = getConfigs(patchName);
                if (configMap != null) {
                    String apiLevel = configMap.get(KEY_INSTANT_RUN_API_LEVEL);
                    if (!TextUtils.isEmpty(apiLevel)) {
                        final Set<String> apiLevels = new HashSet<String>();
                        for (String tmp : apiLevel.split(SPLIT_NUMBER)) {
                            if (!TextUtils.isEmpty(tmp)) {
                                apiLevels.add(tmp);
                            }
                        }
                        if (apiLevels.contains(String.valueOf(Build.VERSION.SDK_INT))) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return false;
    }

    /**
     * Strips the suffix by length, e.g. "demo-PatchType" minus "-PatchType" gives "demo"; the
     * caller must already know the key ends with it.
     */
    private String getPatchName(String key, String map) {
        return key.substring(0, key.length() - map.length());
    }

    private Pair<String, Pair<String, String>> getRealArscInfo(List<Pair<String, Pair<String, String>>> infos) {
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        int pos = 0;
        long timeLatest = 0;
        for (int i = 0; i < infos.size(); i++) {
            final long timeTemp = Long.parseLong(infos.get(i).first.substring(9, 22));
            if (timeTemp > timeLatest) {
                timeLatest = timeTemp;
                pos = i;
            }
        }
        return infos.get(pos);
    }

    /**
     * Picks the first supported ABI present in the so list and keeps only the entries of that ABI.
     * @return the so entries for the runtime ABI, or null if there are none
     */
    private List<String> neededSoList(String soList, String[] supportedCpuList) {
        try {
            final List<String> ret = new ArrayList<String>();
            // A null or empty list or ABI array gives null rather than an empty list, and init
            // stores nothing in that case.
            if (soList == null || supportedCpuList == null || soList.isEmpty() || supportedCpuList.length == 0) {
                Log.i(TAG, "neededSoList but allSoList or supportedCpuList have problem");
                return null;
            }

            Set<String> contains = new HashSet<String>();
            // Collects the distinct ABIs of all entries first, so the choice below depends only on
            // which ABIs exist.
            String[] array = soList.split(SPLIT_COMMA);
            for (String element : array) {
                contains.add(new SoHelper(element).getAbi());
            }

            // The order of supportedCpuList decides: with supported [arm64-v8a, armeabi-v7a] and
            // entries only for armeabi-v7a, armeabi-v7a becomes mRuntimeAbi.
            for (String s : supportedCpuList) {
                if (contains.contains(s)) {
                    mRuntimeAbi = s;
                    break;
                }
            }

            if (mRuntimeAbi == null) {
                Log.i(TAG, "neededSoList but don't have Supportable CPU architecture");
                return null;
            }

            // Second pass keeps the original entry strings whose ABI equals the chosen one.
            for (String soName : array) {
                SoHelper soHelper = new SoHelper(soName);
                String abi = soHelper.getAbi();
                if (abi.equals(mRuntimeAbi)) {
                    ret.add(soName);
                }
            }

            if (ret.isEmpty()) {
                return null;
            }
            return ret;
        } catch (Throwable e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * On a release string starting with "5.0", the patch's config must contain
     * canLoadOnAddOn5_0-true; every other release returns true, and a failure returns false.
     */
    public boolean canLoadOnAddOn5_0(String patchName) {
        try {
            String osVersion = Build.VERSION.RELEASE;
            //如果运行在 android 5.0  需要查看 meta中有否指定该版本
            if (osVersion.startsWith("5.0")) {
                try {
                    Map<String, String> configMap = mConfigMap.get(patchName);
                    if (configMap != null && "true".equals(configMap.get("canLoadOnAddOn5_0"))) {
                        return true;
                    }
                } catch (Throwable t) {
                    Log.w("Patch", t);
                }
            } else {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    /**
     * True only when the patch's LoadOnTrigger list contains this exact string; null arguments
     * give false.
     */
    public boolean containLoadOnTriggerInfo(String patchName, String triggerInfo) {
        if (patchName == null || triggerInfo == null) {
            return false;
        }
        final List<String> loadOnTrigger = mLoadOnTriggerMap.get(patchName);
        if (loadOnTrigger != null && !loadOnTrigger.isEmpty() && loadOnTrigger.contains(triggerInfo)) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to true: a patch with no config, no forceInstantRun key or any value other than the
     * literal "false" is forced.
     */
    public boolean forceInstantRun(String patchName) {
        try {
            Map<String, String> configMap = mConfigMap.get(patchName);
            if (configMap != null) {
                String apiLevel = configMap.get("forceInstantRun");
                if ("false".equals(apiLevel)) {
                    return false;
                }
                return true;
            }
        } catch (Throwable t) {
            Log.w("Patch", t);
        }

        return true;
    }

    /**
     * Missing entries read as false; it gives the same answer as isBundleNeedRes.
     */
    public boolean getBundleNeedRes(String patchName) {
        final Boolean flag = mBundleNeedResMap.get(patchName);
        if (flag != null) {
            return flag;
        }
        return false;
    }

    public Map<String, String> getConfigs(String patchName) {
        return mConfigMap.get(patchName);
    }

    public File getFile() {
        return mFile;
    }

    public String getFromFile() {
        return mFromFile;
    }

    public boolean getHaveRes(String patchName) {
        final Boolean flag = mHaveResMap.get(patchName);
        if (flag != null) {
            return flag;
        }
        return false;
    }

    /**
     * Parses "a>b>c,d>e>f" into [(a,(b,c)), (d,(e,f))]; fields past the third are ignored, and an
     * item with fewer than three fields throws ArrayIndexOutOfBoundsException, which init does not
     * catch.
     */
    @TargetApi(5)
    public List<Pair<String, Pair<String, String>>> getLargeModList(String largeModStr) {
        final List<Pair<String, Pair<String, String>>> largeModList = new ArrayList<Pair<String, Pair<String, String>>>();
        if (TextUtils.isEmpty(largeModStr)) {
            return largeModList;
        }
        final String resStrs[] = largeModStr.split(",");
        for (String resStr : resStrs) {
            final String[] splits = resStr.split(">");
            final Pair<String, String> largeModPair = new Pair<String, String>(splits[1], splits[2]);
            final Pair<String, Pair<String, String>> largeModRes = new Pair<String, Pair<String, String>>(splits[0], largeModPair);
            largeModList.add(largeModRes);
        }

        return largeModList;
    }

    /**
     * Unlike the other boolean getters, a patch with no LoadOnAdd attribute defaults to true.
     */
    public boolean getLoadOnAdd(String patchName) {
        final Boolean loadOnAdd = mLoadOnAddMap.get(patchName);
        if (loadOnAdd != null) {
            return loadOnAdd;
        }

        return true;
    }

    /**
     * Missing entries read as false.
     */
    public boolean getNoJava(String patchName) {
        final Boolean noJava = mNoJavaMap.get(patchName);
        if (noJava != null) {
            return noJava;
        }

        return false;
    }

    /**
     * Returns the cached loader for this parent if one exists; otherwise it builds a
     * DexClassLoader over the patch archive with appClassLoader as its parent and no native
     * library path.
     */
    @TargetApi(3)
    public synchronized DexClassLoader getPatchClassLoader(ClassLoader appClassLoader) {
        if (appClassLoader == null) {
            return null;
        }
        final DexClassLoader existed = mPatchClassLoaderMap.get(appClassLoader);
        if (existed != null) {
            return existed;
        }
        try {
            final String dexPath = mFile.getAbsolutePath();
            // The optimized directory is derived by PatchHelper from the patch file and the
            // manager's opt dir.
            final String optimizedDirectory = PatchHelper.getOptimizedDirFor(mFile, InstantRunManager.getInstance().getOptDir());
            final DexClassLoader loader = new DexClassLoader(dexPath, optimizedDirectory,
                    null, appClassLoader);
            // Only a loader that was built without error is cached, so a failed attempt is retried
            // on the next call.
            mPatchClassLoaderMap.put(appClassLoader, loader);
            return loader;
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return null;
    }

    /**
     * Prefers the PatchID attribute; if it is empty, the creation time in milliseconds is used,
     * e.g. "1500000000000".
     */
    public String getPatchID(String patchName) {
        if (TextUtils.isEmpty(patchName)) {
            return null;
        }

        String patchID = mPatchIDMap.get(patchName);
        if (TextUtils.isEmpty(patchID)) {
            try {
                patchID = String.valueOf(mTime.getTime());
            } catch (Throwable e) {
                // If mTime is null the failure is logged, and the empty or null PatchID value is
                // returned.
                Log.w(TAG, e);
            }
        }

        return patchID;
    }

    /**
     * Returns the live key view of the type map, so it reflects init's removals, and removing from
     * it changes the map.
     */
    public Set<String> getPatchNames() {
        return mPatchTypeMap.keySet();
    }

    /**
     * Example: "a, b,,c" gives {a, b, c}; a missing or empty value gives a new empty set rather
     * than null.
     */
    public Set<String> getPatchPackageNames(String patchName) {
        String serializedValue = mPatchPackageNameMap.get(patchName);
        if (TextUtils.isEmpty(serializedValue)) {
            return new HashSet<String>();
        }

        serializedValue = serializedValue.trim();
        String[] items = serializedValue.split(",");

        Set<String> ret = new HashSet<String>();
        for(String item : items) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            item = item.trim();
            ret.add(item);
        }
        return ret;
    }


    /**
     * Missing entries read as false.
     */
    public boolean getPreLoad(String patchName) {
        final Boolean preLoad = mPreLoadMap.get(patchName);
        if (preLoad != null) {
            return preLoad;
        }

        return false;
    }

    /**
     * Parses "a>b,c>d" into [(a,b), (c,d)]; extra ">" fields are ignored, and an item without ">"
     * throws ArrayIndexOutOfBoundsException.
     */
    @TargetApi(5)
    public List<Pair<String, String>> getResList(String resListStr) {
        final List<Pair<String, String>> resList = new ArrayList<Pair<String, String>>();
        if (TextUtils.isEmpty(resListStr)) {
            return resList;
        }
        final String resStrs[] = resListStr.split(",");
        for (String resStr : resStrs) {
            final String[] splits = resStr.split(">");
            final Pair<String, String> res = new Pair<String, String>(splits[0], splits[1]);
            resList.add(res);
        }

        return resList;
    }

    public ResPatchInfo getResPatchInfo() {
        return mResPatchInfo;
    }

    /**
     * Null when the patch declared no RProcesses; shouldRunOnProcess treats that as all processes.
     */
    public List<String> getRunningProcesses(String patchName) {
        return mRunningProcessesMap.get(patchName);
    }

    public String getRuntimeAbi() {
        return mRuntimeAbi;
    }

    public List<String> getSoList(String patchName) {
        return mSoListMap.get(patchName);
    }

    /**
     * Reduces the ABI-filtered so entries to the names SoHelper reports, merging duplicates, and
     * returns null instead of an empty set.
     */
    public Set<String> getSoNameSet(String patchName) {
        final List<String> zjsList = getSoList(patchName);
        if (zjsList == null || zjsList.isEmpty()) {
            return null;
        }
        final Set<String> nameSet = new HashSet<String>();
        for (String path : zjsList) {
            final SoHelper soHelper = new SoHelper(path);
            nameSet.add(soHelper.getSoName());
        }
        if (nameSet.isEmpty()) {
            return null;
        }
        return nameSet;
    }

    public Date getTime() {
        return mTime;
    }

    /**
     * Stops at the first qualifying patch; after init only instant-run patches remain in the type
     * map, so this is true whenever any patch survived.
     */
    public boolean hasInstantRunPatch() {
        boolean ret = false;
        try {
            final Set<Entry<String, String>> typeSet = mPatchTypeMap.entrySet();
            final Iterator<Entry<String, String>> typeIter = typeSet.iterator();
            while (typeIter.hasNext()) {
                final Entry<String, String> type = typeIter.next();
                if (isInstantRun(type.getKey(), type.getValue())) {
                    ret = true;
                    Log.i(TAG, "hasInstantRunPatch: true");
                    return ret;
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }

        Log.i(TAG, "hasInstantRunPatch: false");
        return ret;
    }

    /**
     * True when the patch declared at least one trigger.
     */
    public boolean hasLoadOnTrigger(String patchName) {
        if (patchName == null) {
            return false;
        }
        final List<String> loadOnTrigger = mLoadOnTriggerMap.get(patchName);
        if (loadOnTrigger != null && !loadOnTrigger.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Same answer as getHaveRes: false unless HaveRes was parsed as true.
     */
    public boolean hasResPatch(String patchName) {
        return mHaveResMap.containsKey(patchName) && mHaveResMap.get(patchName);
    }

    /**
     * Per-patch so entries exist only when neededSoList found entries for a supported ABI.
     */
    public boolean hasSoPatch(String patchName) {
        List<String> soList = getSoList(patchName);
        return soList != null && soList.size() > 0;
    }

    /**
     * Throws IOException when the archive cannot be read or when more than one patch declares
     * resources; values from an earlier init are not cleared.
     */
    public void init() throws IOException {
        JarFile jarFile = null;
        InputStream is = null;
        try {
            jarFile = new JarFile(mFile);
            final JarEntry jarEntry = jarFile.getJarEntry(ENTRY_NAME);
            is = jarFile.getInputStream(jarEntry);
            final Attributes attributes = new Manifest(is).getMainAttributes();

            mName = attributes.getValue(PATCH_NAME);
            // Uses the Date(String) constructor, so Created-Time must be in a format Date.parse
            // accepts.
            mTime = new Date(attributes.getValue(CREATED_TIME));
            mFromFile = attributes.getValue(FROM_FILE);

            String patchName;
            // Boolean suffixes go through Boolean.parseBoolean, so any value other than a
            // case-insensitive "true" stores false.
            for (final Object keyObject : attributes.keySet()) {
                final String key = keyObject.toString();
                if (key.endsWith(LOAD_ON_ADD)) {
                    patchName = getPatchName(key, LOAD_ON_ADD);
                    mLoadOnAddMap.put(patchName, Boolean.parseBoolean(attributes.getValue((Attributes.Name) keyObject)));
                } else if (key.endsWith(LOAD_ON_TRIGGER)) {
                    patchName = getPatchName(key, LOAD_ON_TRIGGER);
                    final List<String> loadOnTriggers = Arrays
                            .asList(attributes.getValue((Attributes.Name) keyObject).split(SPLIT_COMMA));
                    mLoadOnTriggerMap.put(patchName, loadOnTriggers);
                } else if (key.endsWith(RUNNING_PROCESSES)) {
                    patchName = getPatchName(key, RUNNING_PROCESSES);
                    final List<String> runningProcesses = Arrays
                            .asList(attributes.getValue((Attributes.Name) keyObject).split(SPLIT_COMMA));
                    mRunningProcessesMap.put(patchName, runningProcesses);
                } else if (key.endsWith(CONFIGS)) {
                    patchName = getPatchName(key, CONFIGS);
                    Map<String, String> configMap = mConfigMap.get(patchName);
                    if (configMap == null) {
                        configMap = new HashMap<String, String>();
                        mConfigMap.put(patchName, configMap);
                    }

                    // Example: "HostDex-true,SoCheckLoaded-true" gives HostDex=true and
                    // SoCheckLoaded=true; an item such as "a-b-c" or "flag" does not split into
                    // exactly two parts and is dropped.
                    final String[] configItems = attributes.getValue((Attributes.Name) keyObject).split(SPLIT_COMMA);
                    for (String item : configItems) {
                        final String[] property = item.split("-");
                        if (property.length == 2) {
                            configMap.put(property[0], property[1]);
                        }
                    }
                } else if (key.endsWith(PATCH_ID)) {
                    patchName = getPatchName(key, PATCH_ID);
                    mPatchIDMap.put(patchName, attributes.getValue((Attributes.Name) keyObject));
                } else if (key.endsWith(PATCH_TYPE)) {
                    patchName = getPatchName(key, PATCH_TYPE);
                    mPatchTypeMap.put(patchName, attributes.getValue((Attributes.Name) keyObject));
                } else if (key.endsWith(PATCH_PACKAGE_NAME)) {
                    patchName = getPatchName(key, PATCH_PACKAGE_NAME);
                    mPatchPackageNameMap.put(patchName, attributes.getValue((Attributes.Name) keyObject));
                } else if (key.endsWith(PRE_LOAD)) {
                    patchName = getPatchName(key, PRE_LOAD);
                    mPreLoadMap.put(patchName, Boolean.parseBoolean(attributes.getValue((Attributes.Name) keyObject)));
                } else if (key.endsWith(SO_LIST)) {
                    // The runtime's supported ABIs come from the manager's context; a patch is
                    // stored only when entries survive the ABI filter.
                    final String[] mRuntimeAbis = InstantRunManager.getInstance().getIRContext().getSupportCpuList();
                    final List<String> soList = neededSoList(attributes.getValue((Attributes.Name) keyObject),mRuntimeAbis);

                    if (soList != null && soList.size() > 0) {
                        patchName = getPatchName(key, SO_LIST);
                        mSoListMap.put(patchName, soList);
                    }
                } else if (key.endsWith(NO_JAVA)) {
                    patchName = getPatchName(key, NO_JAVA);
                    mNoJavaMap.put(patchName, Boolean.parseBoolean(attributes.getValue((Attributes.Name) keyObject)));
                } else if (key.endsWith(HAVE_RES)) {
                    patchName = getPatchName(key, HAVE_RES);
                    mHaveResMap.put(patchName, Boolean.parseBoolean(attributes.getValue((Attributes.Name) keyObject)));
                } else if (key.endsWith(BUNDLE_NEED_RES)) {
                    patchName = getPatchName(key, BUNDLE_NEED_RES);
                    mBundleNeedResMap.put(patchName, Boolean.parseBoolean(attributes.getValue((Attributes.Name) keyObject)));
                } else if (key.endsWith(LARGE_MOD_RES)) {
                    patchName = getPatchName(key, LARGE_MOD_RES);
                    // Empty lists are not stored, so getters see null for a patch with an empty
                    // LargeModRes value.
                    final List<Pair<String, Pair<String, String>>> largeModRes = getLargeModList(attributes
                            .getValue((Attributes.Name) keyObject));
                    if (largeModRes != null && !largeModRes.isEmpty()) {
                        mLargeModResMap.put(patchName, largeModRes);
                    }
                } else if (key.endsWith(MOD_RES)) {
                    patchName = getPatchName(key, MOD_RES);
                    final List<Pair<String, String>> modRes = getResList(attributes.getValue((Attributes.Name) keyObject));
                    if (modRes != null && !modRes.isEmpty()) {
                        mModResMap.put(patchName, modRes);
                    }
                } else if (key.endsWith(ADD_RES)) {
                    patchName = getPatchName(key, ADD_RES);
                    final List<Pair<String, String>> addRes = getResList(attributes.getValue((Attributes.Name) keyObject));
                    if (addRes != null && !addRes.isEmpty()) {
                        mAddResMap.put(patchName, addRes);
                    }
                } else if (key.endsWith(ARSC_INFO)) {
                    patchName = getPatchName(key, ARSC_INFO);
                    final List<Pair<String, Pair<String, String>>> resourcesArscMD5 = getLargeModList(attributes
                            .getValue((Attributes.Name) keyObject));
                    if (resourcesArscMD5 != null && !resourcesArscMD5.isEmpty()) {
                        // Uses the same a>b>c format as LargeModRes, but only the first triple is
                        // kept.
                        final Pair<String, Pair<String, String>> arscInfo = resourcesArscMD5.get(0);
                        if (arscInfo != null) {
                            mResourcesArscMD5Map.put(patchName, arscInfo);
                        }
                    }
                }
            }

            // Counts the patches with HaveRes true; a second one aborts init with an IOException.
            int resVersion = 0;
            Set<String> keySet = mHaveResMap.keySet();
            for (String name : keySet) {
                if (mHaveResMap.get(name)) {
                    resVersion++;
                    if (resVersion > 1) {
                        throw new IOException("only on patch can have resfix , but ResPatchInfoMap's size >1");
                    }
                    File resDir = InstantRunManager.getInstance().getResDir();
                    if (resDir == null) {
                        throw new IOException("res dir is null");
                    }

                    // The resource patch needs a LoadOnAdd attribute, since a missing entry
                    // unboxes null here and throws.
                    boolean loadOnAdd = mLoadOnAddMap.get(name).booleanValue();
                    mResPatchInfo = new ResPatchInfo(name, mResourcesArscMD5Map.get(name), mAddResMap.get(name), mModResMap.get(name),
                        mLargeModResMap.get(name), loadOnAdd,
                        mPatchIDMap.get(name), resDir);

                    // 热修复资源,强制启冷启动
                    if (!loadOnAdd) {
                        // When the resource patch does not load on add, each patch with
                        // BundleNeedRes true is made not to load on add either.
                        Set<String> patchBundleResSet = mBundleNeedResMap.keySet();
                        for (String patch : patchBundleResSet) {
                            if (mBundleNeedResMap.get(patch).booleanValue()) {
                                mLoadOnAddMap.put(patch, false);
                            }
                        }
                    }
                }
            }

            /*
             * we only consider instant run patch
             */

            Set<String> typeKeys = mPatchTypeMap.keySet();
            // Names are collected first because typeKeys is a live view of mPatchTypeMap, and
            // removing from it while iterating would throw ConcurrentModificationException.
            Set<String> obsoletePatches = new HashSet<String>();
            for (String patch : typeKeys) {
                // Uses the public overload, which logs each decision.
                if (! isInstantRun(patch)) {
                    obsoletePatches.add(patch);
                }
            }

            // The resource maps, including the HaveRes and BundleNeedRes flags, are left as they
            // are for removed patches.
            for (String patch : obsoletePatches) {
                mRunningProcessesMap.remove(patch);
                mLoadOnAddMap.remove(patch);
                mLoadOnTriggerMap.remove(patch);
                mPreLoadMap.remove(patch);
                mConfigMap.remove(patch);
                mPatchIDMap.remove(patch);
                mPatchTypeMap.remove(patch);
                mPatchPackageNameMap.remove(patch);
                mNoJavaMap.remove(patch);
                mSoListMap.remove(patch);
            }

        } finally {
            // Both handles are closed even when parsing throws, and an IOException from close
            // propagates.
            if (jarFile != null) {
                jarFile.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Missing entries read as false.
     */
    public boolean isBundleNeedRes(String patchName) {
        return mBundleNeedResMap.containsKey(patchName) && mBundleNeedResMap.get(patchName);
    }

    /**
     * True only when the patch's config holds HostDex-true.
     */
    public boolean isPatchWithHostFlag(String patchName) {
        if (TextUtils.isEmpty(patchName)) {
            return false;
        }

        boolean ret = false;
        Map<String, String> cfgs = getConfigs(patchName);
        if (cfgs != null) {
            String flag = cfgs.get("HostDex");
            ret = "true".equals(flag);
        }
        return ret;
    }

    /**
     * Delegates to the manager for the given file, not for this patch's own mFile.
     */
    public boolean isResReplace(File patch) {
        return InstantRunManager.getInstance().getResReplace(patch);
    }

    /**
     * True only when the patch's config holds SoCheckLoaded-true.
     */
    public boolean isSoCheckLoaded(String patchName) {
        if (TextUtils.isEmpty(patchName)) {
            return false;
        }

        boolean ret = false;
        Map<String, String> cfgs = getConfigs(patchName);
        if (cfgs != null) {
            String flag = cfgs.get("SoCheckLoaded");
            ret = "true".equals(flag);
        }
        return ret;
    }

    /**
     * True only when the patch's config holds SoLoadPauseAll-true.
     */
    public boolean isSoLoadPauseAll(String patchName) {
        if (TextUtils.isEmpty(patchName)) {
            return false;
        }

        boolean ret = false;
        Map<String, String> cfgs = getConfigs(patchName);
        if (cfgs != null) {
            String flag = cfgs.get("SoLoadPauseAll");
            ret = "true".equals(flag);
        }
        return ret;
    }

    /**
     * Must be called before init and getPatchClassLoader, which both read mFile.
     */
    public void setPatchFile(File patchFile) {
        this.mFile = patchFile;
    }

    /**
     * Defaults to running: an empty patch or process name, or no RProcesses list, returns true.
     */
    public boolean shouldRunOnProcess(String patchName, String processName) {
        if (TextUtils.isEmpty(patchName)
                || TextUtils.isEmpty(processName)) {
            return true;
        }

        final List<String> runningProcesses = mRunningProcessesMap.get(patchName);
        if (runningProcesses == null) {
            return true;
        }
        for (String process : runningProcesses) {
            // Entries match by suffix, so ":push" matches the process "com.example:push", and
            // empty entries never match.
            if (!TextUtils.isEmpty(process) && processName.endsWith(process)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Shows only the manifest-level fields, not the per-patch maps.
        return "Patch{" +
                "mTime=" + mTime +
                ", mName='" + mName + '\'' +
                ", mFile=" + mFile +
                ", mFromFile=" + mFromFile +
                '}';
    }
}
