// Stand-in for mPaaS quinox's bundle (mPaaS is served by no registry): a named code bundle; this app has none.
package com.alipay.mobile.quinox.bundle;

public class Bundle {
    private final String name;
    private String version;

    public Bundle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
