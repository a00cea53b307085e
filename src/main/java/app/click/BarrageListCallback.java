/*
 * Serves two roles: it is a barrage list request callback whose results are not used, and a native
 * ad listener that reports impressions. Only onAdImpressed acts; clicks and video events are
 * ignored.
 */
package app.click;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.client.service.callback.RequestBarragelistCallback;
import adlog.AdLogger;
import app.util.AdEventListener;

import java.util.List;

/**
 * 弹幕列表回调 + 原生广告监听：广告展示时上报
 */
public final class BarrageListCallback implements ATNativeEventListener, RequestBarragelistCallback {
    @Override
    public void onSuccess(List result) {
        if (result != null) {
            result.size();
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
        // Impressions without ad info are skipped. Otherwise the impression is reported under the
        // "small_feed" type and logged with event code 1 as "Native", the same pair of calls
        // NativeAdBindListener makes.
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
}
