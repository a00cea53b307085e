// Stand-in for mPaaS's application holder (mPaaS is served by no registry): the context the framework was set up with.
package com.alipay.mobile.common.logging.util;

import android.content.Context;

import com.alipay.mobile.quinox.utils.ContextHolder;

public class ApplicationInfoProvider {
    private static final ApplicationInfoProvider INSTANCE = new ApplicationInfoProvider();

    public static ApplicationInfoProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ContextHolder.getContext();
    }
}
