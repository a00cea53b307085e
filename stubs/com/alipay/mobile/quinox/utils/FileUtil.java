// Stand-in for mPaaS quinox's FileUtil: copy, list and delete files.
package com.alipay.mobile.quinox.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * deleteFile removes children depth-first and returns only the top delete's result; copies make
 * the destination's parent folders first, and copyFile turns IOException into false.
 */
public class FileUtil {
    /** Deletes a file or a whole directory; true when nothing is left. */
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

    public static boolean deleteSingleFileImmediately(File file) {
        return file == null || !file.exists() || file.delete();
    }

    public static File[] listFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new File[0] : files;
    }

    public static void copySingleFile(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        StreamUtil.streamToStream(new FileInputStream(src), new FileOutputStream(dest));
    }

    public static boolean copyFile(File src, File dest) {
        try {
            copySingleFile(src, dest);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
