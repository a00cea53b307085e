package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.euler.andfix.log.Logger;
import com.alipay.instantrun.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Keeps AndFix patches under files/apatch. A patch file holds AndFix patches when names in its
 * META-INF/PATCH.MF carry a -Classes list. AndFix swaps method bodies in native code; this build
 * has no such engine, so loading a patch reports the failure through the logger's footprint.
 */
public class PatchManager {
    private static final String TAG = "euler.PatchManager";
    private static final String ENTRY_NAME = "META-INF/PATCH.MF";
    private static final String CLASSES = "-Classes";
    private static final String FROM_FILE = "From-File";
    private static final String SP_NAME = "_andfix_";
    private static final String SP_VERSION = "version";

    private final Context mContext;
    private final Logger mLogger;
    private final File mPatchDir;
    /** Names of the patches this process has taken. */
    private final Set<String> mLoadedNames = new HashSet<String>();

    public PatchManager(Context context, Logger logger) {
        mContext = context;
        mLogger = logger;
        mPatchDir = new File(context.getFilesDir(), "apatch");
    }

    /** A new app version drops the stored patches; otherwise they are loaded. */
    public void init(String appVersion, boolean debuggable) {
        mPatchDir.mkdirs();
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (appVersion == null || !appVersion.equals(sp.getString(SP_VERSION, null))) {
            mLogger.i(TAG, "init: app version changed to " + appVersion + ", debuggable=" + debuggable);
            cleanPatches(true);
            sp.edit().putString(SP_VERSION, appVersion).commit();
            return;
        }
        File[] patches = mPatchDir.listFiles();
        if (patches != null) {
            for (File patch : patches) {
                load(patch);
            }
        }
    }

    public boolean containAndFixPatch(String path) {
        return !getPatchNames(new File(path)).isEmpty();
    }

    /** True when the file has an AndFix patch this process has not taken yet. */
    public boolean hasInstantPatch(String path) {
        return !mLoadedNames.containsAll(getPatchNames(new File(path)));
    }

    /**
     * Stores the patch; immediately also loads it now and gives 1 (no restart). Otherwise it loads
     * at the next start, and 16 asks for a restart. 0 when the patch cannot be stored.
     */
    public int addNewPatch(String path, boolean immediately) {
        File source = new File(path);
        File target = new File(mPatchDir, source.getName());
        try {
            if (!target.exists()) {
                mPatchDir.mkdirs();
                FileUtil.copyFile(source, target);
            }
        } catch (IOException e) {
            mLogger.e(TAG, "addNewPatch: copy failed", e);
            target.delete();
            return 0;
        }
        if (!immediately) {
            return 16;
        }
        load(target);
        return 1;
    }

    /** Deletes every stored patch; what was loaded stays in this process until it restarts. */
    public void cleanPatches(boolean immediately) {
        mLogger.i(TAG, "cleanPatches(immediately=" + immediately + ")");
        File[] patches = mPatchDir.listFiles();
        if (patches != null) {
            for (File patch : patches) {
                if (!patch.delete()) {
                    mLogger.w(TAG, "cleanPatches: cannot delete " + patch);
                }
            }
        }
    }

    /** Forgets the patches this process has taken. */
    public void rollback() {
        mLogger.i(TAG, "rollback " + mLoadedNames);
        mLoadedNames.clear();
    }

    /** The From-File of the patch, null when it cannot be read. */
    public String getPatchFromFile(String path) {
        Attributes attributes = readAttributes(new File(path));
        return attributes == null ? null : attributes.getValue(FROM_FILE);
    }

    private void load(File patch) {
        Set<String> names = getPatchNames(patch);
        if (names.isEmpty()) {
            return;
        }
        mLoadedNames.addAll(names);
        mLogger.footprint("no method replacement in this runtime, not applied: " + patch.getName() + " " + names);
    }

    private Set<String> getPatchNames(File patch) {
        Set<String> names = new HashSet<String>();
        Attributes attributes = readAttributes(patch);
        if (attributes != null) {
            for (Object key : attributes.keySet()) {
                String name = key.toString();
                if (name.endsWith(CLASSES)) {
                    names.add(name.substring(0, name.length() - CLASSES.length()));
                }
            }
        }
        return names;
    }

    private Attributes readAttributes(File patch) {
        if (!patch.isFile()) {
            return null;
        }
        try {
            JarFile jar = new JarFile(patch);
            try {
                return new Manifest(jar.getInputStream(jar.getJarEntry(ENTRY_NAME))).getMainAttributes();
            } finally {
                jar.close();
            }
        } catch (Throwable t) {
            mLogger.w(TAG, "cannot read " + patch, t);
            return null;
        }
    }
}
