// Stand-in for the TopOn/AnyThink ad SDK's ATRewardVideoAutoEventListener (served by no registry): play and reward events of an auto-loaded rewarded video.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

/** The play events of ATRewardVideoListener; loads are told to the ATRewardVideoAutoLoadListener instead. */
public abstract class ATRewardVideoAutoEventListener implements ATRewardVideoListener {
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
    }
}
