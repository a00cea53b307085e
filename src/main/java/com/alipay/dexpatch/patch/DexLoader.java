/*
 * Installs a list of patch dex jars into the class loader that loaded this class by passing them
 * to SystemClassLoaderAdder.installDexes. It returns true for an empty list, and false when the
 * loader is null or installation throws.
 */
package com.alipay.dexpatch.patch;

import app.util.ClassNames;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

import com.alipay.dexpatch.SystemClassLoaderAdder;
import com.alipay.dexpatch.util.DPLogger;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.List;

public class DexLoader {

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean loadDPJars(Application context, List<File> dpJars, String dpId, String dpVersion, boolean myUninitSafe) {
        if (dpJars.isEmpty()) {
            DPLogger.w("DexP.DexLoader", "loadDPJars: there is no dex to load");
            return true;
        }

        // Assumes a PathClassLoader; a null loader passes the cast and is caught below.
        PathClassLoader myClassLoader = (PathClassLoader) DexLoader.class.getClassLoader();
        if (myClassLoader == null) {
            DPLogger.e("DexP.DexLoader", "loadDPJars: got empty target classloader");
            return false;
        }

        DPLogger.i("DexP.DexLoader", "loadDPJars: classloader=" + myClassLoader.toString());

        // A relative path made from dpId, a slash and dpVersion, passed on as the dex directory.
        String dexPath = ClassNames.concat(dpId, "/", dpVersion);
        try {
            SystemClassLoaderAdder.installDexes(context, myClassLoader, new File(dexPath), dpJars, true, myUninitSafe);
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.DexLoader", t, "loadDPJars: install dex exception");
            return false;
        }

        return true;
    }
}
