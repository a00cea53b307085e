package com.alipay.dexpatch;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alipay.dexpatch.patch.DexLoader;
import com.alipay.dexpatch.util.DPLogger;
import com.alipay.dexpatch.util.DPSystemUtil;
import com.alipay.dexpatch.util.ToolsUtil;
import com.alipay.instantrun.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Keeps dex patches under files/dexpatch and loads them into the app's class loader at start
 * (ensureInit). A patch file holds a dex patch when a name in its META-INF/PATCH.MF has "dex" among
 * its -PatchType values. Loaded dex code cannot be unloaded, so patch files in use are removed at
 * the next start.
 */
public class DexPatchManager {
    private static final String TAG = "DexP.DexPatchManager";
    private static final String PATCH_TYPE = "-PatchType";
    private static final String PATCH_TYPE_DEX = "dex";

    private static DexPatchManager sInstance;

    private final Context mContext;
    private final File mPatchDir;
    private final DexPatchContext mDexPatchContext = new DefaultDexPatchContext();
    private final List<File> mLoaded = new ArrayList<File>();
    private boolean mInited;

    private DexPatchManager(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
        mPatchDir = new File(mContext.getFilesDir(), "dexpatch");
    }

    public static synchronized DexPatchManager createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DexPatchManager(context);
        }
        return sInstance;
    }

    public static DexPatchManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /** Dex files can be added to a class loader's path list only on ART. */
    public boolean isSupported() {
        return DPSystemUtil.isVmArt();
    }

    /**
     * Deletes the patch files left from the last run, then loads the stored patches once per
     * process.
     */
    public synchronized void ensureInit() {
        if (mInited) {
            return;
        }
        mInited = true;
        ToolsUtil tools = ToolsUtil.getInstance();
        Set<String> toDelete = tools.getPatchFilesToDelete(mContext);
        if (toDelete != null) {
            for (String path : toDelete) {
                new File(path).delete();
            }
            tools.cleanPatchFilesToDelete(mContext);
        }
        File[] patches = mPatchDir.listFiles();
        if (patches != null && patches.length > 0 && isSupported()) {
            load(Arrays.asList(patches));
        }
    }

    public synchronized boolean containDexPatch(String path) {
        JarFile jar = null;
        try {
            jar = new JarFile(path);
            Manifest manifest = new Manifest(jar.getInputStream(jar.getJarEntry("META-INF/PATCH.MF")));
            Attributes attributes = manifest.getMainAttributes();
            for (Object key : attributes.keySet()) {
                if (key.toString().endsWith(PATCH_TYPE)
                        && Arrays.asList(attributes.getValue((Attributes.Name) key).split(",")).contains(PATCH_TYPE_DEX)) {
                    return true;
                }
            }
        } catch (Throwable t) {
            DPLogger.w(TAG, "containDexPatch(" + path + "): " + t);
        } finally {
            closeQuietly(jar);
        }
        return false;
    }

    /**
     * Checks the patch's signature and keeps a copy of it; loadNow also loads it into this process,
     * otherwise it is loaded at the next start.
     */
    public synchronized boolean addPatch(String path, boolean loadNow) {
        File source = new File(path);
        if (!containDexPatch(path)) {
            return false;
        }
        boolean debuggable = (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (!ToolsUtil.getInstance().getSecurityChecker(mContext, debuggable).verifyApk(source)) {
            DPLogger.w(TAG, "addPatch: signature check failed for " + path);
            return false;
        }
        File target = new File(mPatchDir, source.getName());
        try {
            mPatchDir.mkdirs();
            FileUtil.copyFile(source, target);
        } catch (IOException e) {
            DPLogger.printStackTrace(TAG, e, "addPatch: copy failed");
            target.delete();
            return false;
        }
        return !loadNow || load(Arrays.asList(target));
    }

    public void cleanPatches(boolean immediately, boolean clearAll) {
        cleanPatches(immediately, clearAll, null);
    }

    /**
     * Removes the stored patches but the one named like keepPatchPath. A loaded patch file is only
     * recorded and deleted at the next start unless immediately; clearAll also forgets the files
     * and processes recorded earlier.
     */
    public synchronized void cleanPatches(boolean immediately, boolean clearAll, String keepPatchPath) {
        String keep = keepPatchPath == null ? null : new File(keepPatchPath).getName();
        ToolsUtil tools = ToolsUtil.getInstance();
        if (clearAll) {
            tools.cleanPatchFilesToDelete(mContext);
            tools.clearPureProcessesToKill(mContext);
        }
        File[] patches = mPatchDir.listFiles();
        if (patches == null) {
            return;
        }
        for (File patch : patches) {
            if (TextUtils.equals(keep, patch.getName())) {
                continue;
            }
            if (!immediately && mLoaded.contains(patch)) {
                tools.recordPatchFileToDelete(mContext, patch);
            } else if (!patch.delete()) {
                tools.recordPatchFileToDelete(mContext, patch);
            }
        }
    }

    /** 1: the user left the app; then the processes waiting for new patches can be killed. */
    public void onClientEvent(int event, Object data) {
        if (event != 1) {
            return;
        }
        List<String> processes = ToolsUtil.getInstance().getPureProcessesToKill(mContext);
        if (processes != null && !processes.isEmpty()) {
            mDexPatchContext.triggerKillPureProcesses(processes);
            ToolsUtil.getInstance().clearPureProcessesToKill(mContext);
        }
    }

    private boolean load(List<File> patches) {
        try {
            String version = DPSystemUtil.getAppVersion(mContext);
            if (DexLoader.loadDPJars((Application) mContext, patches, "dexpatch", version, true)) {
                mLoaded.addAll(patches);
                return true;
            }
        } catch (Throwable t) {
            DPLogger.printStackTrace(TAG, t, "load failed: " + patches);
        }
        return false;
    }

    private static void closeQuietly(JarFile jar) {
        if (jar != null) {
            try {
                jar.close();
            } catch (IOException ignored) {
            }
        }
    }
}
