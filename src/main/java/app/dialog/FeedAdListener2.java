/*
 * Impression-only listener for native feed ads that behaves the same as FeedAdEventListener. A
 * non-null ad info is reported under "small_feed" and logged as a Native event with argument 1.
 * The click and video callbacks do nothing.
 */
package app.dialog;

import app.util.AdEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import adlog.AdLogger;

public final class FeedAdListener2 implements ATNativeEventListener {
    public FeedAdListener2() {
    }

    @Override
    public final void onAdImpressed(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
        // Without ad info, nothing is reported or logged.
        if (atAdInfo != null) {
            AdEventListener.report("small_feed", atAdInfo);
            AdLogger.logAdEvent(atAdInfo, 1, "Native");
        }
    }

    @Override
    public final void onAdClicked(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
    }

    @Override
    public final void onAdVideoStart(final ATNativeAdView atNativeAdView) {
    }

    @Override
    public final void onAdVideoEnd(final ATNativeAdView atNativeAdView) {
    }

    @Override
    public final void onAdVideoProgress(final ATNativeAdView atNativeAdView, final int n) {
    }
}
