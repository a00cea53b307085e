/*
 * Static file helpers that hash files and streams with MD5 as lowercase hex, compare a file
 * against an expected hash, copy through file channels, delete recursively and check for readable
 * non-empty files. getMD5(File) opens a stream, passes it to getMD5(InputStream) and always
 * releases it through closeQuietly; verifyMD5 builds on getMD5(File). The hashing and checking
 * methods turn failures into null or false, while copyFile removes the partial target and
 * rethrows.
 */
package com.alipay.instantrun.util;

import android.annotation.SuppressLint;

import com.alipay.instantrun.log.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.zip.ZipFile;

public class FileUtil {
    private static final String TAG = "IR.FileUtil";

    /**
     * 获取文件的MD5编码
     */
    public static String getMD5(File file) {
        // A missing file yields null rather than an exception, so callers cannot tell "absent"
        // from "unreadable".
        if (file == null || !file.exists()) {
            return null;
        }
        String result = null;
        FileInputStream in = null;

        try {
            in = new FileInputStream(file);
            // Any failure, including opening the stream, leaves result null; the stream is closed
            // here, not by the overload.
            result = getMD5(in);
        } catch (Throwable ignore) {
        } finally {
            closeQuietly(in);
        }

        return result;
    }

    /**
     * 获取InputStream的md5
     */
    public static String getMD5(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        try {
            // The caller's stream is wrapped but not closed here, so ownership stays with the
            // caller.
            inputStream = new BufferedInputStream(inputStream);

            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            StringBuilder md5 = new StringBuilder(32);
            // Reads in 100 KB chunks so large files are hashed without being loaded whole.
            byte[] buf = new byte[1024 * 100];
            int len = 0;

            while ((len = inputStream.read(buf)) != -1) {
                messagedigest.update(buf, 0, len);
            }

            byte[] digest = messagedigest.digest();
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces three hex digits so substring(1) keeps exactly two with a
                // leading zero, e.g. byte 0x0a gives "10a" and then "0a", for a 32-character
                // result.
                md5.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
            }

            return md5.toString();
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * 校验文件的MD5
     */
    public static boolean verifyMD5(File file, String md5) {
        // A null expected hash never matches; a null computed hash also fails because equals(null)
        // is false.
        if (md5 == null) {
            return false;
        }

        String currMd5 = getMD5(file);

        // Comparison is case-sensitive, so the expected value must be lowercase hex like getMD5's
        // output.
        return md5.equals(currMd5);
    }

    @SuppressLint("NewApi")
    public static void closeQuietly(Object obj) {
        if (obj == null) {
            return;
        }

        // Checks run in order, so anything Closeable is handled by the first branch; close
        // failures are swallowed.
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (Throwable ignore) {
                // ignore
            }
        } else if (obj instanceof AutoCloseable) {
            try {
                ((AutoCloseable) obj).close();
            } catch (Throwable ignore) {
                // ignore
            }
        } else if (obj instanceof ZipFile) {
            try {
                ((ZipFile) obj).close();
            } catch (Throwable ignore) {
                // ignore
            }
        } else {
            // Passing an object with no close method is a caller error and is not swallowed.
            throw new IllegalArgumentException("obj: " + obj + " cannot be closed.");
        }
    }

    /**
     * 拷贝文件
     */
    public static void copyFile(File src, File dest) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            if (!dest.exists()) {
                dest.createNewFile();
            }

            // Opening the output stream truncates any existing content of dest before the copy.
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            Log.i(TAG, "copyFile(src=" + src + ", dest=" + dest + ")");

        } catch (IOException e) {
            // On failure the partial destination is removed so no half-copied file is left behind.
            dest.delete();
            Log.e(TAG, e);
            throw e;

        } catch (Throwable e) {
            dest.delete();
            Log.e(TAG, e);
            // Non-I/O throwables are wrapped so callers only need to handle IOException.
            throw new IOException("Failed to copy file[src=" + src.getAbsolutePath() + ", dest=" + dest.getAbsolutePath() + "]", e);

        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        // An absent file counts as already deleted.
        if (!file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();

            if (listFiles != null) {
                for (File item : listFiles) {
                    // Children are deleted depth-first and their results ignored; if one survives,
                    // the final delete of the non-empty directory returns false.
                    deleteFile(item);
                }
            }
        }

        return file.delete();
    }

    /**
     * 判断是否为合法文件
     * 注意空文件，也是非法文件
     */
    public static boolean isLegalFile(File file) {
        // A zero-length file is rejected as well, as are directories and unreadable files.
        return file != null && file.exists() && file.canRead() && file.isFile() && file.length() > 0;
    }
}
