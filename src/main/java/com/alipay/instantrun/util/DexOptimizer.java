/*
 * Loads each given dex file once through DexFile.loadDex, with an output path under optimizeDir
 * from PatchHelper, and closes it right away. Each file is reported to the callback with its
 * outcome, and a failure is logged without stopping the files after it.
 */
package com.alipay.instantrun.util;

import android.content.Context;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.PatchHelper;

import dalvik.system.DexFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Compiles patch files ahead of their first load, so loading a patch later is fast.
 */
public class DexOptimizer {
    private static final String TAG = "IR.DexOptimizer";

    public interface ResultCallback {
        void onOptimized(File dexFile, boolean success);
    }

    public static void optimizeAll(Context context, ArrayList<File> dexFiles, File optimizeDir, ResultCallback callback) {
        for (File dexFile : dexFiles) {
            boolean success = false;
            try {
                // Called for every file; mkdirs does nothing when the directory already exists.
                optimizeDir.mkdirs();
                DexFile.loadDex(dexFile.getAbsolutePath(),
                        PatchHelper.getOptimizedPathFor(dexFile, optimizeDir), 0).close();
                success = true;
            } catch (Throwable t) {
                Log.w(TAG, "optimize " + dexFile + " failed", t);
            }
            if (callback != null) {
                callback.onOptimized(dexFile, success);
            }
        }
    }
}
