// Stand-in for mPaaS quinox's context holder (mPaaS is served by no registry): QuinoxlessFramework.setup sets it.
package com.alipay.mobile.quinox.utils;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }
}
