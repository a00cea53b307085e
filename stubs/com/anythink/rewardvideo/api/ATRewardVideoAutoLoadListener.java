// Stand-in for the TopOn/AnyThink ad SDK's ATRewardVideoAutoLoadListener (served by no registry): each load of an auto-loaded rewarded video placement.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String placementId);

    void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}
