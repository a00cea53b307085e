// Stand-in for the TopOn/AnyThink ad SDK's ATInterstitial (served by no registry): one interstitial placement loaded and shown on demand.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdNetwork;

public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo ready;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATAdNetwork.enterScenario(placementId, scenarioId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATAdNetwork.load(context, placementId, "Interstitial", info -> {
            ready = info;
            if (listener != null) listener.onInterstitialAdLoaded();
        }, error -> {
            if (listener != null) listener.onInterstitialAdLoadFail(error);
        });
    }

    /** Shows the loaded ad once; with none loaded the listener hears a video error. */
    public void show(Activity activity, String scenarioId) {
        ATAdInfo info = ready;
        ready = null;
        if (listener != null) ATInterstitialAutoAd.play(info, placementId, scenarioId, listener);
    }
}
