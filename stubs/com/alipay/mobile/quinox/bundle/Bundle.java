// Stand-in for mPaaS quinox's bundle (mPaaS is served by no registry).
package com.alipay.mobile.quinox.bundle;

public class Bundle {
    private final String version;

    public Bundle(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
