/*
 * Fills QuitAppDialog's ad frame once its native ad loads. It reads the loaded ad from
 * dialog.adLoader and moves dialog.adView into binding.abFrame. It then destroys any earlier
 * dialog.nativeAd, attaches listeners, renders and prepares the new ad, and makes the frame
 * visible. It depends on build() having created adLoader and adView; if either is null, nothing is
 * shown. A failed load is only logged.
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

/**
 * 广告load 监听
 */
class NativeAdLoadListener2(private val dialog: QuitAppDialog) : ATNativeNetworkListener {
    override fun onNativeAdLoaded() {
        ATNative.entryAdScenario(
            "YOUR_NATIVE_PLACEMENT_ID", 
            "OpenSettingsNative"
        )
        
        dialog.adLoader?.let {
            // Only an explicit isReady == false stops here; a null status goes on to fetch the ad.
            if (it.checkAdStatus()?.isReady == false) return
            // No ad available for this scenario means the frame is left as it is.
            val nativeAd = it.getNativeAd("OpenSettingsNative") ?: kotlin.run { return }

            dialog.adView?.let { adView ->
                // 移除旧的广告视图
                adView.removeAllViews()
                dialog.binding.abFrame?.removeAllViews()

                // Clearing abFrame above detaches adView if it sat there, so it is re-added; if it
                // has a parent elsewhere, it is not moved.
                if (adView.parent == null) {
                    // 广告容器
                    dialog.binding.abFrame?.addView(
                        adView, FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }

                // The previous ad is destroyed before the new one replaces it in dialog.nativeAd,
                // so only one stays held.
                if (dialog.nativeAd != null) {
                    dialog.nativeAd?.destory()
                }
                ATNative.entryAdScenario("YOUR_NATIVE_PLACEMENT_ID", "OpenSettingsNative")

                dialog.nativeAd = nativeAd.apply {
                    setNativeEventListener(NativeAdTrackingListener())
                    setDislikeCallbackListener(NativeDislikeListener(dialog.binding.abFrame))
                    // Express ads are rendered into adView before prepare(); other ads only get
                    // prepare().
                    if (isNativeExpress) {
                        // 模版渲染模板类别广告。
                        renderAdContainer(adView, null)
                    }
                    prepare(adView, null)
                }

                dialog.binding.abFrame?.visibility = View.VISIBLE
            }
        }
    }


    override fun onNativeAdLoadFail(adError: AdError) {
        // The failure only goes to the log; the frame keeps its current content and visibility.
        AdLogger.logAdEvent(null, 2, "Native")
    }

}
