// Stand-in for the TopOn/AnyThink ad SDK's ATInterstitialAutoLoadListener (served by no registry): each load of an auto-loaded interstitial placement.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
