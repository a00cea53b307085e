/*
 * Reacts to the native ad load for the dialog: a failure is only logged. A successful load takes
 * the ready ad, places the dialog's ad view into its envelope container, replaces the previously
 * held native ad and prepares the new one for display.
 */
package app.dialog

import android.view.View
import android.widget.FrameLayout
import adlog.AdLogger
import app.rank.listener.NativeAdTrackingListener
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener

class OpenSettingsNativeListener(private val dialog: DalreTiaDialog) :
    ATNativeNetworkListener {
    override fun onNativeAdLoadFail(error: AdError) {
        AdLogger.logAdEvent(null, 2, "Native")
    }

    override fun onNativeAdLoaded() {
        val uiDialog = dialog
        ATNative.entryAdScenario(
            "YOUR_PLACEMENT_ID",
            "OpenSettingsNative"
        )
        val status =
            uiDialog.atNative?.checkAdStatus()
        // A null status does not stop the flow; only a non-null status that is not ready returns.
        if (null != status && !status.isReady) {
            return
        }
        val ad =
            uiDialog.atNative?.getNativeAd(
                "OpenSettingsNative"
            )
        if (null == ad) {
            return
        }
        // Without an ad view there is nowhere to render, so the fetched ad is dropped here.
        if (uiDialog.adView == null) {
            return
        }
        uiDialog.adView?.removeAllViews()
        uiDialog.binding.envelopeContainer?.removeAllViews()

        val adContainer =
            uiDialog.adView?.parent
        val container: FrameLayout? =
            uiDialog.binding.envelopeContainer

        // After the clears above, an ad view that was inside the envelope has no parent and is
        // re-added; one attached to another parent is left there.
        if (adContainer == null && container != null) {
            container.addView(
                uiDialog.adView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // The old ad is destroyed before the new one replaces it, so only one native ad is held.
        uiDialog.nativeAd?.destory()
        ATNative.entryAdScenario(
            "YOUR_PLACEMENT_ID",
            "OpenSettingsNative"
        )
        uiDialog.nativeAd = ad
        uiDialog.nativeAd?.setNativeEventListener(NativeAdTrackingListener())
        // Closing the ad goes to a dislike listener bound to the envelope container.
        uiDialog.nativeAd?.setDislikeCallbackListener(
            NativeDislikeListener(uiDialog.binding.envelopeContainer)
        )
        // 模板广告需先渲染到容器
        if (uiDialog.nativeAd?.isNativeExpress == true) {
            uiDialog.nativeAd?.renderAdContainer(uiDialog.adView, null)
        }
        uiDialog.nativeAd?.prepare(uiDialog.adView, null)
        container?.visibility = View.VISIBLE
    }
}
