/*
 * Loads the settings-page native ad into the fragment's abFrame. When an ad for the scenario is
 * ready, the fragment's ad view is emptied and attached to abFrame if it is detached, the old ad
 * is destroyed and replaced, and the tracking and dislike listeners are set. The ad is then
 * prepared without a view binder, and abFrame is shown. Load failures are only logged.
 */
package app.rank.listener

import android.view.View
import android.widget.FrameLayout
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.app.rank.fragment.SettingRankFragment
import adlog.AdLogger
import app.dialog.NativeDislikeListener

// 设置页原生广告加载回调，填充到 abFrame。
class SettingNativeAdListener(private val fragment: SettingRankFragment) : ATNativeNetworkListener {
    override fun onNativeAdLoaded() {
        ATNative.entryAdScenario("b659e4f0914bed", "OpenSettingsNative")
        fragment.atNative?.let { atNative ->
            val status = atNative.checkAdStatus()
            // A status that reports not ready ends the callback; a null status lets loading
            // continue.
            if (status != null && !status.isReady) return@let
            val nativeAd = atNative.getNativeAd("OpenSettingsNative")
            if (nativeAd != null && fragment.nativeAdView != null) {
                val adView = fragment.nativeAdView
                adView?.removeAllViews()
                fragment.binding.abFrame?.removeAllViews()
                // The view is attached only when it has no parent, because adding a view that
                // already has a parent throws IllegalStateException.
                adView?.let { if (it.parent == null) { fragment.binding.abFrame?.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)) } }
                fragment.nativeAd?.destory()
                ATNative.entryAdScenario("b659e4f0914bed", "OpenSettingsNative")
                fragment.nativeAd = nativeAd
                nativeAd.setNativeEventListener(NativeAdTrackingListener())
                nativeAd.setDislikeCallbackListener(NativeDislikeListener(fragment.binding.abFrame))
                // Only express ads get renderAdContainer before prepare; both branches pass no
                // binder, so the SDK lays out the ad view itself.
                if (nativeAd.isNativeExpress) {
                    nativeAd.renderAdContainer(fragment.nativeAdView, null)
                    nativeAd.prepare(fragment.nativeAdView, null)
                } else {
                    nativeAd.prepare(fragment.nativeAdView, null)
                }
                fragment.binding.abFrame?.visibility = View.VISIBLE
            }
        }
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        AdLogger.logAdEvent(null, 2, "Native")
    }
}
