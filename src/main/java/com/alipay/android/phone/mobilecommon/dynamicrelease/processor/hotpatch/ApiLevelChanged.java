/*
 * Detects, in the main process only, whether the device API level differs from the one recorded in
 * the "DynamicRelease" preferences, and if so wipes all hotpatch state. The wipe covers the
 * log-context hotpatch fields, the patches held by the AndFix, instant-run and dexpatch managers,
 * the preferences themselves, the hotpach.cache file, and whatever
 * HotpatchProcessor.clearHotpatchState removes. The first call on a device only records the
 * current level and reports no change. The return value tells the caller whether the wipe ran.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.instantrun.compat.AInstantRunManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.File;

/**
 * Android api level changed helper
 *
 */
public final class ApiLevelChanged {

    public static final String KEY_API_LEVEL = "Build.VERSION.SDK_INT";

    /**
     * Returns true only when a stored level exists and differs from SDK_INT; for example, stored
     * 28 with now 30 gives true. Passing now as the getInt default makes a missing value compare
     * equal. When no key exists, it stores now and returns false.
     */
    private static  boolean checkApiLevelChanged(SharedPreferences sp) {
        int now = Build.VERSION.SDK_INT;
        boolean before = false;
        if (sp.contains(KEY_API_LEVEL)) {
            before = now != sp.getInt(KEY_API_LEVEL, now);
        } else {
            sp.edit().putInt(KEY_API_LEVEL, now).apply();
        }

        return before;
    }

    public static boolean processApiLevelChanged(Context context, PatchManager rootPatchManager) {
        // Only the main process checks and cleans; every other process gets false and leaves the
        // preferences untouched.
        if (!LoggerFactory.getProcessInfo().isMainProcess()) {
            return false;
        }

        SharedPreferences sp = context.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
        boolean apiLevelChanged = checkApiLevelChanged(sp);
        TraceLogger.d("DynamicRelease", "apiLevelChanged=" + apiLevelChanged +
                (apiLevelChanged ? ", goto clear hotpatch things." : "."));
        if (apiLevelChanged) {
            //clear hotpatch log context
            LoggerFactory.getLogContext().setHotpatchVersion("0");
            LoggerFactory.getLogContext().setHotpatchDesc("0");
            LoggerFactory.getLogContext().setHotpatchBundleVersion("-");

            //clear hotpatch, include andfix, instant-run and dexpatch
            rootPatchManager.cleanPatches(false);
            AInstantRunManager.getInstance().cleanPatches(false);
            DexPatchManager.getInstance().cleanPatches(false, false);

            //clear dynamicrelease sp
            sp.edit().clear().apply();

            //clear hotpach.cache
            File hotpatchCacheFile = new File(context.getFilesDir(), "hotpach.cache");
            if (hotpatchCacheFile.exists()) {
                LoggerFactory.getTraceLogger().debug("DynamicRelease", "clearHotpatchState() : " + hotpatchCacheFile);
                // If the immediate delete fails, the file is instead scheduled for deletion when
                // the JVM exits.
                if (!hotpatchCacheFile.delete()) {
                    hotpatchCacheFile.deleteOnExit();
                }
            }
            HotpatchProcessor.clearHotpatchState(context);
        }
        // The changed branch never rewrites KEY_API_LEVEL, but the preferences were cleared above,
        // so the next call finds no key, stores the new level and returns false.
        return apiLevelChanged;
    }
}
