// Stand-in for the TopOn/AnyThink ad SDK's ATRewardVideoAd (served by no registry): one rewarded video placement loaded and shown on demand.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdNetwork;

public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATAdNetwork.enterScenario(placementId, scenarioId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATAdNetwork.load(context, placementId, "RewardedVideo", info -> {
            ready = info;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        }, error -> {
            if (listener != null) listener.onRewardedVideoAdFailed(error);
        });
    }

    public boolean isAdReady() {
        return ready != null;
    }

    /** Plays the loaded ad once (see ATRewardVideoAutoAd.play); with none loaded the listener hears a play failure. */
    public void show(Activity activity) {
        ATAdInfo info = ready;
        ready = null;
        if (listener != null) ATRewardVideoAutoAd.play(activity, info, placementId, null, listener);
    }
}
