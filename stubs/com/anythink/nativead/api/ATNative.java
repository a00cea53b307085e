// Stand-in for the TopOn/AnyThink ad SDK's ATNative (served by no registry): loads native ads of a placement and hands them out.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdNetwork;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.ArrayDeque;
import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final ArrayDeque<NativeAd> ads = new ArrayDeque<>();
    private boolean loading;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATAdNetwork.enterScenario(placementId, scenarioId);
    }

    /** The sizes and network options of the requests: the stand-in's network takes none. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, !ads.isEmpty());
    }

    /** Loads one more ad; a request made while one is loading is dropped. */
    public void makeAdRequest() {
        if (loading) return;
        loading = true;
        ATAdNetwork.load(context, placementId, "Native", info -> {
            loading = false;
            ads.add(new NativeAd(info));
            listener.onNativeAdLoaded();
        }, error -> {
            loading = false;
            listener.onNativeAdLoadFail(error);
        });
    }

    public NativeAd getNativeAd() {
        return getNativeAd(null);
    }

    /** Takes the oldest loaded ad, or null when none is ready. */
    public NativeAd getNativeAd(String scenarioId) {
        NativeAd ad = ads.poll();
        if (ad != null) ATAdNetwork.shown(ad.getAdInfo(), scenarioId);
        return ad;
    }
}
