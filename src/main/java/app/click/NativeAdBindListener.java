/*
 * Combines a native ad listener with the callback for the master-binding request. Ad impressions
 * are reported and logged. Each of the request's three outcomes shows its own toast. Ad clicks and
 * video events do nothing.
 */
package app.click;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.client.service.callback.RequestSharedMasterApprenticenCallback;
import com.client.service.result.IObject;
import app.common.ToastUtils;
import adlog.AdLogger;
import app.util.AdEventListener;

/**
 * 原生广告展示上报，以及绑定师傅结果的成功/失败提示
 */
public final class NativeAdBindListener implements ATNativeEventListener, RequestSharedMasterApprenticenCallback {

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
        // Uses the same reporting as BarrageListCallback: type "small_feed", event code 1 and
        // label "Native". Impressions without ad info are skipped.
        if (info != null) {
            String adType = "small_feed";
            AdEventListener.report(adType, info);
            AdLogger.logAdEvent(info, 1, "Native");
        }
    }

    @Override
    public void onAdClicked(ATNativeAdView aTNativeAdView, ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdVideoStart(ATNativeAdView aTNativeAdView) {

    }

    @Override
    public void onAdVideoEnd(ATNativeAdView aTNativeAdView) {

    }

    @Override
    public void onAdVideoProgress(ATNativeAdView aTNativeAdView, int i) {

    }

    @Override
    public void onSuccess() {
        ToastUtils.show("绑定师傅成功");
    }

    @Override
    public void onShowFail(IObject obj) {
        // The server's message text is shown as-is. A null object shows nothing, unlike onFail,
        // which always shows the network-error toast.
        if (obj != null) {
            ToastUtils.show(obj.getMessage());
        }
    }

    @Override
    public void onFail() {
        ToastUtils.show("网络异常，请稍后再试");
    }

}
