// Stand-in for mPaaS quinox's Bundle: a named code bundle.
package com.alipay.mobile.quinox.bundle;

public class Bundle {
    private final String name;

    public Bundle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
