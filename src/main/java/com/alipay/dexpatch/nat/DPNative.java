/*
 * Loads a native library once and wraps three native calls: hooking Dalvik class resolution, and
 * stopping or resuming the ART JIT. Each wrapper loads the library first, then caches its outcome
 * in volatile flags, so repeated calls return the first result without calling native code again.
 * A successful stop clears the resume flags and a successful resume clears the stop flags, so the
 * two can alternate. All three wrappers lock on the class, which keeps loading and flag updates
 * from interleaving.
 */
package com.alipay.dexpatch.nat;

import android.content.Context;
import android.os.Build;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.util.DPLogger;
import com.alipay.dexpatch.util.DPSystemUtil;

import java.io.File;

public class DPNative {
    private volatile static boolean libraryLoadAttempted = false;
    private volatile static boolean libraryLoaded = false;
    private volatile static boolean dvmHookAttempted = false;
    private volatile static boolean dvmHookSucceeded = false;
    private volatile static boolean artJitStopAttempted = false;
    private volatile static boolean artJitStopped = false;
    private volatile static boolean artJitResumeAttempted = false;
    private volatile static boolean artJitResumed = false;

    /**
     * The attempted flag is set before loading, so a failed load is never retried. It tries the
     * system library path first, then falls back to lib<name>.so in the app's private
     * "plugins_lib" directory, for example libdexpatch_x86.so on x86.
     */
    private synchronized static void loadNativeLibrary() {
        if (libraryLoadAttempted) {
            return;
        }

        libraryLoadAttempted = true;

        String libraryName;
        if (DPSystemUtil.isX86CPU()) {
            libraryName = "dexpatch_x86";
        } else {
            libraryName = "dexpatch";
        }

        try {
            System.loadLibrary(libraryName);
            libraryLoaded = true;
            return;
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.Native", t, "load libdexpatch.so 1 failed");
        }

        try {
            // Any failure here, including a missing context or file, is caught and logged, leaving
            // libraryLoaded false.
            Context context = DexPatchManager.getInstance().getContext();
            File soDir = context.getDir("plugins_lib", Context.MODE_PRIVATE);
            String name = "lib" + libraryName + ".so";
            File libPath = new File(soDir.getAbsolutePath(), name);
            System.load(libPath.getAbsolutePath());

            libraryLoaded = true;
            return;

        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.Native", t, "load libdexpatch.so 2 failed");
        }
    }

    /**
     * This method still runs when the library failed to load; the native call then throws, the
     * catch returns false, and since the attempted flag is already set, every later call returns
     * the cached false. On x86 it returns false without calling native code.
     */
    public synchronized static boolean tryHookDalvikResolveClass() {
        loadNativeLibrary();
        if (!libraryLoaded) {
            DPLogger.w("DexP.Native", "tryStopArtJit: so not loaded");
        }

        if (dvmHookAttempted) {
            return dvmHookSucceeded;
        }

        dvmHookAttempted = true;

        if (DPSystemUtil.isX86CPU()) {
            return dvmHookSucceeded;
        }

        try {
            int ret = hookDvmResolveClass();
            // The native hook signals success with 0.
            dvmHookSucceeded = (ret == 0);
            return dvmHookSucceeded;
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.Native", t, "hookDvmResolveClass failed");
            return false;
        }
    }

    public static boolean tryResumeArtJit() {
        synchronized (DPNative.class) {
            loadNativeLibrary();
            if (!libraryLoaded) {
                DPLogger.w("DexP.Native", "tryResumeArtJit: so not loaded");
                return false;
            }

            // Above SDK 27 this returns true at once and leaves every flag unchanged.
            if (Build.VERSION.SDK_INT > 27) {
                DPLogger.w("DexP.Native", "tryResumeArtJit: no need");
                return true;
            }

            if (artJitResumeAttempted) {
                return artJitResumed;
            }

            artJitResumeAttempted = true;

            try {
                artJitResumed = resumeArtJit(Build.VERSION.SDK_INT);
                DPLogger.w("DexP.Native", "tryResumeArtJit: " + artJitResumed);
                // Clearing the stop flags lets the next tryStopArtJit call native code again
                // instead of returning its cached result.
                if (artJitResumed) {
                    artJitStopped = false;
                    artJitStopAttempted = false;
                }
                return artJitResumed;
            } catch (Throwable t) {
                DPLogger.printStackTrace("DexP.Native", t, "tryResumeArtJit error");
                return false;
            }

        }
    }

    /**
     * Mirrors tryResumeArtJit: it loads the library, skips native work above SDK 27, caches the
     * first outcome, and on success clears the resume flags.
     */
    public synchronized static boolean tryStopArtJit() {
        loadNativeLibrary();
        if (!libraryLoaded) {
            DPLogger.w("DexP.Native", "tryStopArtJit: so not loaded");
            return false;
        }

        if (Build.VERSION.SDK_INT > 27) {
            DPLogger.w("DexP.Native", "tryStopArtJit: no need");
            return true;
        }

        if (artJitStopAttempted) {
            return artJitStopped;
        }

        artJitStopAttempted = true;

        try {
            artJitStopped = stopArtJit(Build.VERSION.SDK_INT);
            DPLogger.w("DexP.Native", "tryStopArtJit: " + artJitStopped);
            if (artJitStopped) {
                artJitResumed = false;
                artJitResumeAttempted = false;
            }
            return artJitStopped;
        } catch (Throwable t) {
            DPLogger.printStackTrace("DexP.Native", t, "tryStopArtJit error");
            return false;
        }
    }

    /**
     * The two JIT calls receive the SDK level, which the wrappers only pass when it is 27 or
     * lower.
     */
    private native static int hookDvmResolveClass();
    private native static boolean stopArtJit(int sdkVersion);
    private native static boolean resumeArtJit(int sdkVersion);
}
