// Stand-in for mPaaS quinox's bundle update records (mPaaS is served by no registry): an app without bundles has none.
package com.alipay.mobile.quinox.bundle;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class BundleUpdate {
    public static Set<String> getReusableBundleKeys(Context context) {
        return Collections.emptySet();
    }

    public static Set<String> getUpdateBundleKeys(Context context) {
        return Collections.emptySet();
    }

    public static Set<String> getUpdateBundleNames(Context context) {
        return Collections.emptySet();
    }
}
