// Stand-in for the TopOn/AnyThink ad SDK's ATNativeNetworkListener (served by no registry): the result of ATNative.makeAdRequest.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
