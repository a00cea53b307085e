// Stand-in for the TopOn/AnyThink ad SDK's ATRewardVideoAutoAd (served by no registry): rewarded video placements that load by themselves and again after each show.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdNetwork;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATRewardVideoAutoAd {
    private static final Map<String, ATAdInfo> ready = new HashMap<>();
    private static final Map<String, ATRewardVideoAutoLoadListener> listeners = new HashMap<>();

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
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

    /** Plays the ready ad (then loads the next one), or tells a play failure when none is ready. */
    public static void show(Activity activity, String placementId, String scenarioId, ATRewardVideoAutoEventListener listener) {
        ATAdInfo info = ready.remove(placementId);
        play(activity, info, placementId, scenarioId, listener);
        if (info != null) load(activity, placementId);
    }

    /**
     * On the main looper: play start, then play end, reward and closed. The video is watched to its end
     * only while the activity stays: one finished or destroyed before that closes the ad without a reward.
     */
    static void play(Activity activity, ATAdInfo info, String placementId, String scenarioId, ATRewardVideoListener listener) {
        ATAdNetwork.post(() -> {
            if (info == null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("-2", "No ad of placement " + placementId + " is ready"), null);
                return;
            }
            ATAdNetwork.shown(info, scenarioId);
            listener.onRewardedVideoAdPlayStart(info);
            ATAdNetwork.post(() -> {
                if (activity == null || !(activity.isFinishing() || activity.isDestroyed())) {
                    listener.onRewardedVideoAdPlayEnd(info);
                    listener.onReward(info);
                }
                listener.onRewardedVideoAdClosed(info);
            });
        });
    }

    private static void load(Context context, String placementId) {
        ATAdNetwork.load(context, placementId, "RewardedVideo", info -> {
            ready.put(placementId, info);
            listeners.get(placementId).onRewardVideoAutoLoaded(placementId);
        }, error -> listeners.get(placementId).onRewardVideoAutoLoadFail(placementId, error));
    }
}
