/*
 * Limits scene coverage logging to once per day for each bizName@sceneName key. The last log time
 * is kept in the private "DynamicSceneCoverage" preferences, so the limit survives restarts. reset
 * drops the keys of the given biz names, so their scenes log again on the next check.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.mobile.quinox.api.QuinoxAgent;
import com.alipay.mobile.quinox.bundle.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class SceneCoverage {
    private SharedPreferences.Editor mEditor;
    /**
     * In-memory copy of the preference entries, seeded in the constructor from values stored as
     * Long; values of other types are skipped.
     */
    private Map<String, Long> mBundlesHasCheck = new ConcurrentHashMap<String, Long>();

    @SuppressLint("CommitPrefEdits")
    public SceneCoverage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DynamicSceneCoverage",
                Context.MODE_PRIVATE);
        mEditor = preferences.edit();
        Map<String, ?> map = preferences.getAll();
        if (map != null && map.size() > 0) {
            for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
                String name = iterator.next();
                if (map.get(name) instanceof Long) {
                    mBundlesHasCheck.put(name, (Long) map.get(name));
                }
            }
        }
    }

    public void check(String bizName, String sceneName) {
        String key = bizName + "@" + sceneName;
        Long lastRequestTime = mBundlesHasCheck.get(key);
        // Logs when the key was never seen or when more than one day (86,400,000 ms) has passed; a
        // check exactly 86,400,000 ms later is still skipped.
        if (lastRequestTime == null || (System.currentTimeMillis() - lastRequestTime > TimeUnit.DAYS.toMillis(1))) {
            long time = System.currentTimeMillis();
            // The time is recorded before the bundle lookup, so the key counts as checked even if
            // the logging below throws.
            mBundlesHasCheck.put(key, time);
            mEditor.putLong(key, time).apply();
            Bundle bundle = QuinoxAgent.getInstance().findBundleByName(bizName);
            HashMap<String, String> bundleVersionMap = new HashMap<String, String>();
            // A missing bundle is still logged, with a null version and the found flag set to
            // false.
            bundleVersionMap.put(bizName, bundle != null ? bundle.getVersion() : null);
            DynamicReleaseBehaveLogger.writeCoverageLog(bundleVersionMap,
                    bundle != null, "scene", sceneName);
        }
    }

    public void reset(List<String> bizNames) {
        if (bizNames == null) {
            return;
        }
        for (Iterator<String> bizIterator = bizNames.iterator(); bizIterator.hasNext(); ) {
            String bizName = bizIterator.next();
            for (Iterator<String> keyIterator = mBundlesHasCheck.keySet().iterator(); keyIterator.hasNext(); ) {
                String key = keyIterator.next();
                // Matching on bizName plus "@" keeps biz "ab" from clearing the keys of biz "abc".
                if (key.startsWith(bizName + "@")) {
                    keyIterator.remove();
                    mEditor.remove(key);
                }
            }
        }
        mEditor.commit();
    }

}
