// Stand-in for the TopOn/AnyThink ad SDK's ATInterstitialAutoEventListener (served by no registry): show events of an auto-loaded interstitial.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

/** The show events of ATInterstitialListener; loads are told to the ATInterstitialAutoLoadListener instead. */
public abstract class ATInterstitialAutoEventListener implements ATInterstitialListener {
    @Override
    public void onInterstitialAdLoaded() {
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
    }
}
