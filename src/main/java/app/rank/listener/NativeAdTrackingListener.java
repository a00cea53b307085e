/*
 * Reports each native ad impression that carries ad info to the event reporter under the
 * small_feed slot and to the ad log; every other ad event is ignored.
 */
package app.rank.listener;

import adlog.AdLogger;
import app.util.AdEventListener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

/**
 * ATNativeEventListener implementation for tracking native ad impressions.
 */
public final class NativeAdTrackingListener implements ATNativeEventListener {

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
        // A null info skips both calls, so such impressions go unrecorded.
        if (info != null) {
            AdEventListener.report("small_feed", info);
            AdLogger.logAdEvent(info, 1, "Native");
        }
    }

    /**
     * Clicks and video events need no tracking here.
     */
    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo info) {
        // No-op
    }

    @Override
    public void onAdVideoStart(ATNativeAdView view) {
        // No-op
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView view) {
        // No-op
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView view, int progress) {
        // No-op
    }
}
