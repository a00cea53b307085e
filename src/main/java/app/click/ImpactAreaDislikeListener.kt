/*
 * When the user taps the native ad's close button, removes the ad view from its parent. It then
 * hides the activity's ad container and clears adShowing, undoing what ImpactAreaDataCallback sets
 * when an ad loads.
 */
package app.click

import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.app.activity.ImpactAreaListActivity

/**
 * 广告关闭回调
 */
class ImpactAreaDislikeListener(private val activity: ImpactAreaListActivity) :
    ATNativeDislikeListener() {

    override fun onAdCloseButtonClick(view: ATNativeAdView, atAdInfo: ATAdInfo) {
        if (view.parent != null) {
            val back = view.parent as ViewGroup
            back.removeView(view)
            activity.binding.adContainer.visibility = View.GONE
            activity.adShowing = false
        }
    }
}
