// Stand-in for mPaaS's QuinoxlessFramework (mPaaS is served by no registry): the framework start the Application makes.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

import com.alipay.dexaop.monitor.DexAOPMonitor;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.mpaas.privacypermission.PermissionGate;

public class QuinoxlessFramework {
    private static Application application;

    public static void setup(Application app) {
        application = app;
        ContextHolder.setContext(app);
    }

    /** Starts the framework's parts for the application given to setup: the privacy gate and the AOP settings. */
    public static void init() {
        PermissionGate.createInstance(application);
        DexAOPMonitor.setContext(application);
    }
}
