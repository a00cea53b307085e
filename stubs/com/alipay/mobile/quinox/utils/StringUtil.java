// Stand-in for mPaaS quinox's string helper (mPaaS is served by no registry).
package com.alipay.mobile.quinox.utils;

import android.text.TextUtils;

import java.util.Collection;

public class StringUtil {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static <T> String collection2String(Collection<T> collection) {
        return collection == null ? "null" : collection.toString();
    }
}
