/*
 * Native feed ad listener that reacts only to impressions. When ad info is present, it reports the
 * impression under "small_feed" and logs it as a Native event, passing 1. Click and video
 * callbacks are left empty.
 */
package app.dialog;

import app.util.AdEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import adlog.AdLogger;

public final class FeedAdEventListener implements ATNativeEventListener {
    public FeedAdEventListener() {
    }

    @Override
    public final void onAdImpressed(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
        // A null ad info skips both the report and the log, since each call takes it.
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
