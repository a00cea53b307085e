// Stand-in for mPaaS's framework agent (mPaaS is served by no registry): the application and its service context.
package com.alipay.mobile.framework;

import android.app.Application;

import com.alipay.mobile.quinox.utils.ContextHolder;

import java.util.Observable;
import java.util.Observer;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    /** Tells observers whether the main thread waits for the framework's init; nothing here waits. */
    private static final Observable waitInit = new Observable();
    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public Application getApplicationContext() {
        return (Application) ContextHolder.getContext();
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public static void addWaitInitObserver(Observer observer) {
        waitInit.addObserver(observer);
    }
}
