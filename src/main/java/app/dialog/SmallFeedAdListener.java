/*
 * Native ad event listener that acts only on impressions. When ad info is present, it reports the
 * impression under the "small_feed" tag and logs it as a native ad event with code 1. Clicks and
 * video callbacks are ignored.
 */
package app.dialog;

import adlog.AdLogger;
import app.util.AdEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

public final class SmallFeedAdListener implements ATNativeEventListener {
    public SmallFeedAdListener() {
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        // A null info skips both the report and the log, so that impression leaves no record.
        if (atAdInfo != null) {
            AdEventListener.report("small_feed", atAdInfo);
            AdLogger.logAdEvent(atAdInfo, 1, "Native");
        }
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
    }
}
