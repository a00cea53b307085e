// Stand-in for mPaaS quinox's StringUtil.
package com.alipay.mobile.quinox.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
