/*
 * Final wrapper around one NativeAd from the com.anythink.nativead API, held in a private field
 * with a getter and setter; unlike most classes here it does not implement Serializable.
 */
package com.client.service.model;

import com.anythink.nativead.api.NativeAd;

public final class IllustratedAd {

    private NativeAd nativeAd;

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    public final void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
