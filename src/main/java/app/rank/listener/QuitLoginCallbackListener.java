package app.rank.listener;

import adlog.AdLogger;
import app.common.ToastUtils;
import app.util.AdEventListener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.client.service.callback.RequestQuitLoginOffCallback;

/**
 * Callback for the quit login request, also used as a native ad event listener:
 * - onSuccess(): no-op
 * - onFail(): shows toast "当前服务繁忙,请稍后再试"
 */
public final class QuitLoginCallbackListener implements RequestQuitLoginOffCallback, ATNativeEventListener {

    /**
     * Success needs no UI feedback.
     */
    @Override
    public void onSuccess() {
        // no-op
    }

    /**
     * Failure only informs the user; no retry.
     */
    @Override
    public void onFail() {
        ToastUtils.show("当前服务繁忙,请稍后再试");
    }

    /**
     * Same impression reporting as NativeAdTrackingListener; a null info is skipped.
     */
    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
        if (info != null) {
            AdEventListener.report("small_feed", info);
            AdLogger.logAdEvent(info, 1, "Native");
        }
    }

    /**
     * Clicks and video events are ignored.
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
