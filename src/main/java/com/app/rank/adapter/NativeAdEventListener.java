/*
 * Handles native ad events for list rows. Impressions are reported under "small_feed" and logged
 * as native ad events, while the video callbacks are left empty.
 */
package com.app.rank.adapter;

import adlog.AdLogger;
import app.util.AdEventListener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

public final class NativeAdEventListener implements ATNativeEventListener {

    public final void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
        // An impression that arrives without ad info is neither reported nor logged.
        if (info != null) {
            AdEventListener.report("small_feed", info);
            AdLogger.logAdEvent(info, 1, "Native");
        }
    }

    public final void onAdClicked(ATNativeAdView view, ATAdInfo info) {
        info.toString();
    }

    public final void onAdVideoStart(ATNativeAdView view) {
    }

    public final void onAdVideoProgress(ATNativeAdView view, int progress) {
    }

    public final void onAdVideoEnd(ATNativeAdView view) {
    }
}
