/*
 * Thin wrappers over Android build and application info: the preview SDK number and every apk path
 * of an installed app.
 */
package com.alipay.instantrun.util;

import android.content.pm.ApplicationInfo;
import android.os.Build;

public class ApiCompat {
    public static int getPreviewSdkInt() {
        return Build.VERSION.PREVIEW_SDK_INT;
    }

    /** The base apk followed by the split apks. */
    public static String[] getAllApkPaths(ApplicationInfo info) {
        // A null split list counts as zero, so an app without splits yields a one-element array
        // holding only sourceDir.
        String[] splits = info.splitSourceDirs;
        int count = splits == null ? 0 : splits.length;
        String[] paths = new String[count + 1];
        paths[0] = info.sourceDir;
        for (int i = 0; i < count; i++) {
            paths[i + 1] = splits[i];
        }
        return paths;
    }
}
