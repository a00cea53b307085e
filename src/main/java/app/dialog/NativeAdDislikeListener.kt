/*
 * When a native ad's close button is tapped, detaches the ad view from its parent and hides the
 * NativeAdDialog's ad container; an ad view without a parent is left untouched.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener

class NativeAdDislikeListener(private val owner: NativeAdDialog) : ATNativeDislikeListener() {

    override fun onAdCloseButtonClick(view: ATNativeAdView, atAdInfo: ATAdInfo) {
        if (view.parent != null) {
            val parent = view.parent as ViewGroup
            parent.removeView(view)
            owner.binding.adContainer?.visibility = View.GONE
        }
    }
}
