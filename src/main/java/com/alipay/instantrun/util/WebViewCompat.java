package com.alipay.instantrun.util;

import android.os.Build;

/**
 * Devices whose WebView resource paths need their own order when patched resources are built.
 */
public class WebViewCompat {
    public static final boolean sIsOPPO_5_1_1 = "OPPO".equalsIgnoreCase(Build.MANUFACTURER)
            && "5.1.1".equals(Build.VERSION.RELEASE);
    public static final boolean sIsOPPO_5_1_1_type_2 = sIsOPPO_5_1_1;
    public static final boolean isC106_9_6_0_1 = "C106".equals(Build.MODEL)
            && Build.DISPLAY != null && Build.DISPLAY.contains("9.6.0.1");
}
