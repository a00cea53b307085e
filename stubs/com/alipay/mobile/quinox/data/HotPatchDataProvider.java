// Stand-in for mPaaS quinox's hot-patch data (mPaaS is served by no registry): timings by key and coverage lists.
package com.alipay.mobile.quinox.data;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps values by key in a static map, and covered patch ids and bundle names in static sets.
 */
public class HotPatchDataProvider {
    private static final ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<String, Object>();
    private static final Set<String> coveredPatchIds = new CopyOnWriteArraySet<String>();
    private static final Set<String> coveredBundleNames = new CopyOnWriteArraySet<String>();

    public static void putData(String key, Object value) {
        data.put(key, value);
    }

    public static Object getData(String key) {
        return data.get(key);
    }

    public static void writeCoverageLogOfPatchId(String patchId) {
        coveredPatchIds.add(patchId);
    }

    public static void writeCoverageLogOfBundleName(String bundleName) {
        coveredBundleNames.add(bundleName);
    }
}
