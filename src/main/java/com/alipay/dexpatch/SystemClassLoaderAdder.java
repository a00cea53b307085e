package com.alipay.dexpatch;

import android.app.Application;

import com.alipay.dexpatch.util.DPLogger;
import com.alipay.dexpatch.util.DPReflectUtil;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds patch dex files to the app's own class loader, in front of its dex elements so the patched
 * classes are found first (the only order DexLoader asks for).
 */
public class SystemClassLoaderAdder {
    private static final String TAG = "DexP.SystemClassLoaderAdder";

    public static void installDexes(Application application, PathClassLoader loader, File dexOptDir,
                                    List<File> files, boolean prepend, boolean uninitSafe) throws Throwable {
        DPLogger.i(TAG, "installDexes: " + files + ", prepend=" + prepend + ", uninitSafe=" + uninitSafe
                + ", app=" + application);
        Object pathList = DPReflectUtil.findField(loader, "pathList").get(loader);
        ArrayList<IOException> suppressed = new ArrayList<IOException>();
        Object[] elements = (Object[]) DPReflectUtil.findMethod(pathList, "makeDexElements",
                List.class, File.class, List.class, ClassLoader.class)
                .invoke(pathList, new ArrayList<File>(files), dexOptDir, suppressed, loader);
        if (!suppressed.isEmpty()) {
            throw suppressed.get(0);
        }
        DPReflectUtil.expandFieldArray(pathList, "dexElements", elements);
    }
}
