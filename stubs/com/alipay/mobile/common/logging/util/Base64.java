// Stand-in for mPaaS's logging Base64 helper (mPaaS is served by no registry).
package com.alipay.mobile.common.logging.util;

public final class Base64 {
    private Base64() {
    }

    /** The standard Base64 text of data, on one line. */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
