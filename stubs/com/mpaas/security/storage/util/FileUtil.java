// Stand-in for mPaaS secure storage's file helper (mPaaS is served by no registry).
package com.mpaas.security.storage.util;

import java.io.File;

public class FileUtil {
    /** Bytes of all files under dir, 0 for a missing one. */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }
}
