/*
 * Wraps three static methods of the quinox BundleUpdate class, calling each by reflection with a
 * Context so that any lookup or call failure is caught and logged instead of thrown. Each wrapper
 * returns the Set the method produced, or null when the call fails or yields something other than
 * a Set. getUpdateBundles builds on getUpdateBundleKeys, splitting each key with BundleHelper into
 * a bundle name and version.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle;

import android.content.Context;

import com.alipay.mobile.quinox.bundle.tools.BundleHelper;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BundleUpdate {
    public static Set<String> getReusableBundleKeys(Context cxt) {
        Set<String> keys = null;
        try {
            // The target method is found by name and a single Context parameter type on the quinox
            // class itself, with no instance, so it is expected to be static.
            Object invoke = ReflectUtil.invokeMethod(com.alipay.mobile.quinox.bundle.BundleUpdate.class, "getReusableBundleKeys", new Class[]{Context.class}, new Object[]{cxt});
            // A null result or one of any non-Set type is only logged as a warning, and keys stays
            // null.
            if (invoke != null && invoke instanceof Set<?>) {
                keys = (Set<String>) invoke;
            } else {
                TraceLogger.w("DynamicRelease", "BundleUpdate.getReusableBundleKeys()=" + invoke);
            }
        } catch (Throwable e) {
            TraceLogger.e("DynamicRelease", e);
        }
        return keys;
    }

    public static Set<String> getUpdateBundleKeys(Context cxt) {
        Set<String> keys = null;
        try {
            Object invoke = ReflectUtil.invokeMethod(com.alipay.mobile.quinox.bundle.BundleUpdate.class, "getUpdateBundleKeys", new Class[]{Context.class}, new Object[]{cxt});
            if (invoke != null && invoke instanceof Set<?>) {
                keys = (Set<String>) invoke;
            } else {
                TraceLogger.w("DynamicRelease", "BundleUpdate.getUpdateBundleKeys()=" + invoke);
            }
        } catch (Throwable e) {
            TraceLogger.e("DynamicRelease", e);
        }
        return keys;
    }

    public static Set<String> getUpdateBundleNames(Context cxt) {
        Set<String> names = null;
        try {
            Object invoke = ReflectUtil.invokeMethod(com.alipay.mobile.quinox.bundle.BundleUpdate.class, "getUpdateBundleNames", new Class[]{Context.class}, new Object[]{cxt});
            if (invoke != null && invoke instanceof Set<?>) {
                names = (Set<String>) invoke;
            } else {
                TraceLogger.w("DynamicRelease", "BundleUpdate.getUpdateBundleNames()=" + invoke);
            }
        } catch (Throwable e) {
            TraceLogger.e("DynamicRelease", e);
        }
        return names;
    }

    /**
     * Never returns null: when the key set is null or empty the result is an empty map.
     */
    public static Map<String, String> getUpdateBundles(Context cxt) {
        Map<String, String> result = new HashMap<>();
        Set<String> updateBundleKeys = getUpdateBundleKeys(cxt);
        if (updateBundleKeys != null && !updateBundleKeys.isEmpty()) {
            for (String key : updateBundleKeys) {
                String name = BundleHelper.keyToName(key);
                String version = BundleHelper.keyToVersion(key);
                // Keys from which BundleHelper cannot get both a name and a version are skipped;
                // if two keys give the same name, the one iterated last wins.
                if (name != null && version != null) {
                    result.put(name, version);
                }
            }
        }
        return result;
    }
}
