// Stand-in for mPaaS quinox's system helper (mPaaS is served by no registry): notes what preloaded the process.
package com.alipay.mobile.quinox.utils;

public class SystemUtil {
    private static String preloadBy;

    public static void setPreloadBy(String by) {
        preloadBy = by;
    }
}
