package app.dialog

import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener

/**
 * The close button of a native ad: for any host, given the container the ad was put in.
 */
class NativeDislikeListener(private val container: View?) : ATNativeDislikeListener() {
    /**
     * 广告被关闭后，移除广告的ATNativeAdView并隐藏广告容器。
     */
    override fun onAdCloseButtonClick(view: ATNativeAdView, atAdInfo: ATAdInfo) {
        // The frame is hidden only when the view was attached, so a repeated close does nothing.
        // GONE also frees its space.
        if (view.parent != null) {
            val parent: ViewGroup = view.parent as ViewGroup
            parent.removeView(view)
            container?.visibility = View.GONE
        }
    }

}
