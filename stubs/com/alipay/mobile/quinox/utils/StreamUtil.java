// Stand-in for mPaaS quinox's StreamUtil: read, copy and close streams.
package com.alipay.mobile.quinox.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies go through an 8 KB buffer; streamToStream and streamToString close what they get even on
 * failure, streamToBytes closes nothing, and close errors are swallowed.
 */
public class StreamUtil {
    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void copyStreamWithoutClosing(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** Copies everything and closes both streams. */
    public static void streamToStream(InputStream in, OutputStream out) throws IOException {
        try {
            copyStreamWithoutClosing(in, out);
        } finally {
            closeSafely(in);
            closeSafely(out);
        }
    }

    public static void streamToFile(InputStream in, File file) throws IOException {
        streamToStream(in, new FileOutputStream(file));
    }

    public static byte[] streamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStreamWithoutClosing(in, out);
        return out.toByteArray();
    }

    /** Reads the stream as UTF-8 and closes it; null when it cannot be read. */
    public static String streamToString(InputStream in) {
        try {
            return new String(streamToBytes(in), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            closeSafely(in);
        }
    }
}
