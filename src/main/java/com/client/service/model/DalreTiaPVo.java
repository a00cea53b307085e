package com.client.service.model;

import com.anythink.nativead.api.NativeAd;

import java.io.Serializable;

/**
 * Has the same hasWithDraw flag as DalreTiaPVoNoAd, but carries a NativeAd instead of text.
 */
public final class DalreTiaPVo implements Serializable {

    private NativeAd nativeAd;

    private boolean isHasWithDraw;

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    public final boolean isHasWithDraw() {
        return isHasWithDraw;
    }

    /**
     * The setter drops the is prefix, so bean tools see a property named hasWithDraw.
     */
    public final void setHasWithDraw(boolean isHasWithDraw) {
        this.isHasWithDraw = isHasWithDraw;
    }

    public final void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

}
