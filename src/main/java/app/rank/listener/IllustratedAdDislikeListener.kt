/*
 * Handles the close button on a native ad by detaching the ad view from its parent and hiding the
 * rank container that held it.
 */
package app.rank.listener

import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.app.rank.fragment.IllustratedRankFragment

class IllustratedAdDislikeListener(
    private val fragment: IllustratedRankFragment,
) : ATNativeDislikeListener() {


    override fun onAdCloseButtonClick(nativeAdView: ATNativeAdView, atAdInfo: ATAdInfo) {
        // Acts only while the view is still attached, so a repeat click after removal changes
        // nothing.
        if (nativeAdView.parent != null) {
            (nativeAdView.parent as ViewGroup).removeView(nativeAdView)
            fragment.binding.rankContainer?.visibility = View.GONE
        }
    }
}
