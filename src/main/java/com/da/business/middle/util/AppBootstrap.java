package com.da.business.middle.util;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application the middle end was started with.
 */
public class AppBootstrap {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
