/*
 * Serves two roles. It answers the bind-master request with toasts for success, network failure or
 * a server message, and it reports native ad impressions the same way NativeAdTrackingListener
 * does, while clicks and video events are ignored.
 */
package app.rank.listener;

import adlog.AdLogger;
import app.common.ToastUtils;
import app.util.AdEventListener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.client.service.callback.RequestSharedMasterApprenticenCallback;
import com.client.service.result.IObject;

/**
 * Combined callback for RequestSharedMasterApprenticenCallback + ATNativeEventListener:
 * - onSuccess(): shows "绑定师傅成功"
 * - onFail(): shows "网络异常，请稍后再试"
 * - onShowFail(object): shows the returned message
 * - onAdImpressed(): AdEventListener.report("small_feed", adInfo) + AdLogger.logAdEvent
 */
public final class MasterApprenticeCallback implements RequestSharedMasterApprenticenCallback, ATNativeEventListener {

    @Override
    public void onSuccess() {
        ToastUtils.show("绑定师傅成功");
    }

    @Override
    public void onFail() {
        ToastUtils.show("网络异常，请稍后再试");
    }

    @Override
    public void onShowFail(IObject object) {
        // A null result shows nothing; otherwise the server-supplied message is shown as is.
        if (object != null) {
            ToastUtils.show(object.getMessage());
        }
    }

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
        // Without ad info there is nothing to attribute, so neither the report nor the log entry
        // is made.
        if (info != null) {
            AdEventListener.report("small_feed", info);
            AdLogger.logAdEvent(info, 1, "Native");
        }
    }

    /**
     * ATNativeEventListener requires these handlers; they are left empty.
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
