/*
 * Hides the rank fragment's native ad container with GONE when the ad's close button is clicked;
 * the ad object itself is not destroyed here.
 */
package app.rank.listener

import android.view.View
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.app.rank.fragment.HomeRankFragment

// 首页广告“关闭按钮”回调。
class HomeRankDislikeListener(private val fragment: HomeRankFragment) : ATNativeDislikeListener() {
    override fun onAdCloseButtonClick(nativeAdView: ATNativeAdView, atAdInfo: ATAdInfo) {
        fragment.binding.nativeAdView.visibility = View.GONE
    }
}
