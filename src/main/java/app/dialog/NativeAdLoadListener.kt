/*
 * Puts a freshly loaded native ad into the ad container of an AnswerErrorDialog. When the SDK
 * reports a load, the listener checks that the host's loader is ready and takes the ad for the
 * "OpenSettingsNative" scenario. It moves the host's adView into the binding's adContainer and
 * destroys the previous ad. It then stores the new ad on the host and attaches tracking and
 * dislike listeners before preparing the view. A load failure is only logged.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import adlog.AdLogger
import app.rank.listener.NativeAdTrackingListener
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener

internal class NativeAdLoadListener(private val adHost: AnswerErrorDialog) :
    ATNativeNetworkListener {
    override fun onNativeAdLoaded() {
        val context = adHost
        ATNative.entryAdScenario("YOUR_PLACEMENT_ID", "OpenSettingsNative")
        // The listener stops if the host has no loader. A null status does not stop it; only a
        // status that reports not ready does.
        val adLoader = adHost.adLoader ?: return
        val info = adLoader.checkAdStatus()
        if (info != null && !info.isReady) {
            return
        }
        val native = adHost.adLoader?.getNativeAd("OpenSettingsNative")
        if (native != null) {
            val adView = context?.adView
            if (adView != null) {
                // Both views are cleared first, so the adView has no parent when the container is
                // empty and is attached to the container at most once.
                adView.removeAllViews()
                context.getBinding().adContainer?.removeAllViews()
                if (context.adView?.parent == null) {
                    context.getBinding().adContainer?.addView(
                        adView,
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                }
                val ad = context.ad
                // The old ad is destroyed before it is replaced, so the host keeps only the
                // current ad.
                ad?.destory()
                ATNative.entryAdScenario("YOUR_PLACEMENT_ID", "OpenSettingsNative")
                context.ad = native
                context.ad!!.setNativeEventListener(NativeAdTrackingListener())
                context.ad!!.setDislikeCallbackListener(NativeDislikeListener(context.getBinding().adContainer))
                // Express ads are rendered into the adView before prepare is called; other ads go
                // straight to prepare.
                if (context.ad!!.isNativeExpress) {
                    context.ad?.renderAdContainer(adView, null)
                }
                context.ad?.prepare(adView, null)
                context.getBinding().adContainer?.visibility = View.VISIBLE
            }
        }
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        AdLogger.logAdEvent(null, 2, "Native")
    }
}
