// Stand-in for mPaaS quinox's stream helper (mPaaS is served by no registry).
package com.alipay.mobile.quinox.utils;

import java.io.Closeable;

public class StreamUtil {
    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
