// Stand-in for the TopOn/AnyThink ad SDK's ATInterstitialAutoAd (served by no registry): interstitial placements that load by themselves and again after each show.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdNetwork;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATInterstitialAutoAd {
    private static final Map<String, ATAdInfo> ready = new HashMap<>();
    private static final Map<String, ATInterstitialAutoLoadListener> listeners = new HashMap<>();

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        for (String placementId : placementIds) {
            listeners.put(placementId, listener);
            load(context, placementId);
        }
    }

    public static boolean isAdReady(String placementId) {
        return ready.containsKey(placementId);
    }

    /** The ready ad of the placement, as a list: empty when none is ready. */
    public static List<ATAdInfo> checkValidAdCaches(String placementId) {
        List<ATAdInfo> caches = new ArrayList<>();
        if (ready.containsKey(placementId)) caches.add(ready.get(placementId));
        return caches;
    }

    /** Shows the ready ad (then loads the next one), or tells a video error when none is ready. */
    public static void show(Activity activity, String placementId, String scenarioId, ATInterstitialAutoEventListener listener) {
        ATAdInfo info = ready.remove(placementId);
        play(info, placementId, scenarioId, listener);
        if (info != null) load(activity, placementId);
    }

    /** On the main looper: shown, video start, video end, closed; or the video error when there is no ad. */
    static void play(ATAdInfo info, String placementId, String scenarioId, ATInterstitialListener listener) {
        ATAdNetwork.post(() -> {
            if (info == null) {
                listener.onInterstitialAdVideoError(new AdError("-2", "No ad of placement " + placementId + " is ready"));
                return;
            }
            ATAdNetwork.shown(info, scenarioId);
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }

    private static void load(Context context, String placementId) {
        ATAdNetwork.load(context, placementId, "Interstitial", info -> {
            ready.put(placementId, info);
            listeners.get(placementId).onInterstitialAutoLoaded(placementId);
        }, error -> listeners.get(placementId).onInterstitialAutoLoadFail(placementId, error));
    }
}
