/*
 * Acts for BillboardListDialog both as the rank-row click handler and as the native-ad load
 * callback. A row click opens that user's info. A failed load is logged. A successful load takes
 * the ad from owner.nativeLoader and places it in owner.adView inside the banner container. Any
 * earlier ad is destroyed so the owner keeps only one, and the container is made visible at the
 * end.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import adlog.AdLogger
import app.rank.listener.NativeAdTrackingListener
import app.listener.OnRankItemListener
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.client.service.model.VItemRankInfo

class RankAdListener(private val owner: BillboardListDialog) : OnRankItemListener,
    ATNativeNetworkListener {
    override fun onRankItemClick(model: VItemRankInfo) {
        owner.showUserInfo(owner.activity, model)
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        AdLogger.logAdEvent(null, 2, "Native")
    }

    override fun onNativeAdLoaded() {
        ATNative.entryAdScenario("b662f4dcc61866", "OpenRankRectangleNative")
        val loader = owner.nativeLoader ?: return
        // A null status is not treated as not ready, so the ad is still fetched.
        val status = loader.checkAdStatus()
        val notReady = status != null && !status.isReady
        if (notReady) {
            return
        }
        val nativeLoader = owner.nativeLoader
        val nativeAd = nativeLoader?.getNativeAd("OpenRankRectangleNative")
        if (nativeAd == null) {
            return
        }
        // All of the swap below runs only when owner.adView is a ViewGroup; otherwise the loaded
        // ad is left unused.
        val adContainer = owner.adView as? ViewGroup
        if (adContainer != null) {
            // Both the ad view's old content and the banner container are cleared, so adView loses
            // its parent if it was inside that container.
            adContainer.removeAllViews()
            val bannerContainer = owner.binding.adContainer as? ViewGroup
            bannerContainer?.removeAllViews()
            val adView = owner.adView
            val childAdView = adView?.parent
            val isAdViewExist = childAdView != null
            // This is true after the clear above whenever adView sat in the banner container, so
            // it is added back at full width.
            if (!isAdViewExist) {
                val bannerContainer = owner.binding.adContainer as? ViewGroup
                bannerContainer?.addView(owner.adView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }

            val ad = owner.nativeAd
            // The previous ad is destroyed before owner.nativeAd is replaced, so it is not left
            // attached to the reused adView.
            ad?.destory()
            ATNative.entryAdScenario("b662f4dcc61866", "OpenRankRectangleNative")
            owner.nativeAd = nativeAd
            nativeAd.setNativeEventListener(NativeAdTrackingListener())
            // The dislike callback gets the banner container, the view that is made visible below.
            owner.nativeAd!!.setDislikeCallbackListener(NativeDislikeListener(owner.binding.adContainer))
            val ad2 = owner.nativeAd!!

            // express ads render into the container before prepare()
            if (ad2.isNativeExpress()) {
                owner.nativeAd?.renderAdContainer(owner.adView, null)
            }
            // prepare runs for both express and non-express ads; only express ads are rendered
            // first.
            owner.nativeAd?.prepare(owner.adView, null)
            owner.binding.adContainer?.visibility = View.VISIBLE
        }

    }
}
