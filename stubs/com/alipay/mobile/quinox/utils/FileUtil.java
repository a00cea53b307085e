// Stand-in for mPaaS quinox's file helper (mPaaS is served by no registry).
package com.alipay.mobile.quinox.utils;

import java.io.File;

public class FileUtil {
    /** Deletes a file or a whole folder; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
