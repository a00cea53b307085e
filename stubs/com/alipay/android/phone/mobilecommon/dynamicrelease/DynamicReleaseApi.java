// Stand-in for mPaaS dynamic release's API (mPaaS is served by no registry): coverage reset goes to the bundled SceneCoverage.
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.monitor.SceneCoverage;

import java.util.List;

public class DynamicReleaseApi {
    private final Context context;

    private DynamicReleaseApi(Context context) {
        this.context = context;
    }

    public static DynamicReleaseApi getInstance(Context context) {
        return new DynamicReleaseApi(context);
    }

    public void resetSceneCoverage(List<String> bizNames) {
        new SceneCoverage(context).reset(bizNames);
    }
}
