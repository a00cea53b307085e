/*
 * Load listener for the illustrated screen's native ad. When an ad loads, it records the ad
 * scenario and takes the ad from the fragment's loader if the loader reports ready or gives no
 * status. It then mounts the fragment's ad view in the rank container and puts the new ad in place
 * of the old one. It wires event and dislike callbacks, renders and prepares the ad, and shows the
 * container. A load failure is only logged.
 */
package app.rank.listener

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import adlog.AdLogger
import app.dialog.NativeDislikeListener
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.app.rank.fragment.IllustratedRankFragment

class IllustratedNativeAdListener(
    private val fragment: IllustratedRankFragment,
) : ATNativeNetworkListener {
    override fun onNativeAdLoaded() {

        ATNative.entryAdScenario("YOUR_PLACEMENT_ID", "OpenTuJianNative")
        fragment.nativeAdLoader?.run {
            val checkAdStatus = this.checkAdStatus()
            // A null status counts as ready, so the ad is still fetched when the loader gives no
            // status.
            if ((checkAdStatus == null) || checkAdStatus.isReady) {
                fragment.nativeAdLoader?.getNativeAd("OpenTuJianNative")?.also { ad ->
                    fragment.adView?.also { adView ->
                        adView.removeAllViews()
                        fragment.binding.rankContainer?.removeAllViews()

                        // Adding a view that already has a parent throws IllegalStateException, so
                        // the ad view is added only when detached.
                        if (adView.parent == null) {
                            fragment.binding.rankContainer?.addView(
                                adView,
                                FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }

                        // The previous ad is destroyed before the field is overwritten, so no live
                        // ad is left without a reference.
                        fragment.nativeAd?.destory()
                        this@IllustratedNativeAdListener.fragment.nativeAd = ad
                        ad.setNativeEventListener(MasterApprenticeCallback())


                        this@IllustratedNativeAdListener.fragment.nativeAd!!.setDislikeCallbackListener(NativeDislikeListener(this@IllustratedNativeAdListener.fragment.binding.rankContainer))
                        // Express ads are rendered into the ad view first; every ad is then
                        // prepared against that same view.
                        if (this@IllustratedNativeAdListener.fragment.nativeAd!!.isNativeExpress) {
                            this@IllustratedNativeAdListener.fragment.nativeAd?.renderAdContainer(this@IllustratedNativeAdListener.fragment.adView, null)
                        }
                        this@IllustratedNativeAdListener.fragment.nativeAd?.prepare(this@IllustratedNativeAdListener.fragment.adView, null)
                        fragment.binding.rankContainer?.visibility = View.VISIBLE

                    }
                }
            }
        }
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        AdLogger.logAdEvent(null, 2, "Native")
    }

}
