/*
 * Handles the close button on a native ad by detaching the ad view from its parent and hiding the
 * host binding's ad container; if the view already has no parent, nothing happens.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener

class AdDislikeListener(private val host: NativeAdHost) : ATNativeDislikeListener() {
    override fun onAdCloseButtonClick(adView: ATNativeAdView, info: ATAdInfo) {
        if (adView.parent != null) {
            val parent = adView.parent as ViewGroup
            parent.removeView(adView)
            host.getBinding().adContainer?.visibility = View.GONE
        }
    }
}
