/*
 * Declares three native HEIF methods that each take a pointer value, a byte array and, for two of
 * them, a HeifInfo or Bitmap argument, and return a boolean.
 */
package com.baidu.cloud.imgdec.libheif;

import android.graphics.Bitmap;

public class HeifDecoder {

    static {
        // A load failure is only printed, so the class still loads and any native call then throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("bdcloud_heifJni");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static native boolean isHeic(long ptr, byte[] data);

    public static native boolean getInfo(long ptr, byte[] data, HeifInfo info);

    public static native boolean toRgba(long ptr, byte[] data, Bitmap bitmap);
}
