/*
 * Works out where Android keeps the optimized output made from an apk or dex file, and deletes
 * that output. Both path methods ask DPSystemUtil whether the device runs Android O or later: from
 * O on, the result lies in an "oat/<instruction set>" folder beside the source file, and before O
 * it comes from the directory passed in. removeOptFile builds its path with getOptimizedPathFor,
 * then deletes the file if it exists.
 */
package com.alipay.instantrun.runtime;

import com.alipay.instantrun.log.Log;
import com.alipay.dexpatch.util.DPSystemUtil;

import java.io.File;

public class PatchHelper {
    private static final String TAG = "IR.PatchHelper";

    /**
     * Returns null if either file is null. From Android O on, the directory lies beside the apk
     * in its parent directory, e.g. /d/oat/arm64 for /d/base.apk; before that, dataDir is used as is.
     */
    public static String getOptimizedDirFor(File currentApkFile, File dataDir) {
        if (currentApkFile == null || dataDir == null) {
            return null;
        }
        String optimizedPath;
        if (DPSystemUtil.isAfterAndroidO()) {
            String instructionSet;
            // Catches Throwable, so errors from the instruction-set lookup are also wrapped, with
            // the cause kept.
            try {
                // for android 8.0
                instructionSet = DPSystemUtil.getCurrentInstructionSet();
            } catch (Throwable t) {
                throw new InstantRunException(
                        "getOptimizedDirFor: getCurrentInstructionSet fail:" , t);
            }
            optimizedPath = currentApkFile.getParentFile().getAbsolutePath() + "/oat/" + instructionSet;
        } else {
            optimizedPath = dataDir.getAbsolutePath();
        }
        return optimizedPath;
    }

    /**
     * Gives the optimized file path for sourceFile; from Android O on, optimizedDirectory is not
     * used.
     */
    public static String getOptimizedPathFor(File sourceFile, File optimizedDirectory) {
        if (DPSystemUtil.isAfterAndroidO()) {
            // for android 8.0
            String instructionSet;
            try {
                // Only Exception is wrapped here; an Error from the lookup passes through as is.
                instructionSet = DPSystemUtil.getCurrentInstructionSet();
            } catch (Exception e) {
                throw new InstantRunException(
                        "getOptimizedPathFor: getCurrentInstructionSet fail:" , e);
            }
            File oatDir = sourceFile.getParentFile();
            String fileName = sourceFile.getName();

            int lastDotIndex = fileName.lastIndexOf('.');
            // Requiring the dot past index 0 keeps a leading-dot name whole: ".patch" gives
            // ".patch.odex". For /d/p.apk on arm64 the result is /d/oat/arm64/p.odex.
            String name = lastDotIndex > 0 ? fileName.substring(0, lastDotIndex) : fileName;

            return oatDir.getAbsolutePath() + "/oat/" + instructionSet + "/" + name + ".odex";

        }
        // Before O the extension becomes ".dex": "p.apk" gives "p.dex", "p" gives "p.dex", and
        // "p.dex" stays as it is.
        String name = sourceFile.getName();
        if (!name.endsWith(".dex")) {
            int lastDot = name.lastIndexOf(".");
            if (lastDot < 0) {
                name += ".dex";
            } else {
                // The capacity is the base name length plus the four characters of ".dex".
                StringBuilder sb = new StringBuilder(lastDot + 4);
                sb.append(name, 0, lastDot);
                sb.append(".dex");
                name = sb.toString();
            }
        }
        File result = new File(optimizedDirectory, name);
        return result.getPath();
    }

    /**
     *
     * @param optimizedDirectory directory holding the optimized file
     * @param originApkFile source file the optimized file was made from
     */
    public static synchronized void removeOptFile(File optimizedDirectory, File originApkFile) {
        String path = getOptimizedPathFor(originApkFile, optimizedDirectory);
        File optFile = new File(path);
        // A missing file is ignored; a failed delete is only logged, not thrown.
        if (optFile.exists()) {
            boolean result = optFile.delete();
            if (!result) {
                Log.e(TAG,  optFile.getName() + " delete error.");
            }
        }

    }
}
