// Stand-in for mPaaS quinox's bundle container (mPaaS is served by no registry): this app is loaded as one whole and has no bundles.
package com.alipay.mobile.quinox.api;

import com.alipay.mobile.quinox.bundle.Bundle;

public class QuinoxAgent {
    private static final QuinoxAgent INSTANCE = new QuinoxAgent();

    public static QuinoxAgent getInstance() {
        return INSTANCE;
    }

    public Bundle findBundleByName(String name) {
        return null;
    }
}
