/*
 * Hides the held native ad view when the ad's close button is pressed; GONE also frees its layout
 * space.
 */
package app.ui.click

import android.view.View
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeView

class NativeAdDislikeListener(
    val nativeView: ATNativeView
) : ATNativeDislikeListener() {
    override fun onAdCloseButtonClick(view: ATNativeAdView, entity: ATAdInfo) {
        nativeView.visibility = View.GONE
    }
}
