// Stand-in for the ZX ID SDK's ZXManager (served by no registry): the ZX ID service is outside; only its version is asked here.
package com.zx.sdk.api;

public final class ZXManager {
    private ZXManager() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
