/*
 * Receives native ad events from the ad SDK. Only impressions do work, reporting and logging the
 * ad, while the three video callbacks are empty.
 */
package com.app.rank.adapter;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import adlog.AdLogger;
import app.util.AdEventListener;

public final class NativeAdListener implements ATNativeEventListener {

    @Override
    public final void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
        // With a null info neither the "small_feed" report nor the log entry is made.
        if (info != null) {
            AdEventListener.report("small_feed", info);
            AdLogger.logAdEvent(info, 1, "Native");
        }
    }

    @Override
    public final void onAdClicked(ATNativeAdView view, ATAdInfo info) {
        info.toString();
    }

    @Override
    public final void onAdVideoStart(ATNativeAdView view) {}

    @Override
    public final void onAdVideoProgress(ATNativeAdView view, int progress) {}

    @Override
    public final void onAdVideoEnd(ATNativeAdView view) {}
}
