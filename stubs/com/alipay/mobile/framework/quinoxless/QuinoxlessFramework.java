// Stand-in for mPaaS's QuinoxlessFramework (mPaaS is served by no registry): the framework start the Application makes.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

public class QuinoxlessFramework {
    private static Application application;

    public static void setup(Application app) {
        application = app;
    }

    /** Starts the framework's services for the application given to setup. */
    public static void init() {
    }
}
