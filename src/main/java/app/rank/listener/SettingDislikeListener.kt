/*
 * On the close button, detaches the ad view from its parent and hides the settings ad frame; if
 * the view has no parent, nothing changes and the frame stays visible.
 */
package app.rank.listener

import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.app.rank.fragment.SettingRankFragment

// 设置页广告“关闭按钮”监听，点击后移除原生容器。
class SettingDislikeListener(private val fragment: SettingRankFragment) : ATNativeDislikeListener() {
    override fun onAdCloseButtonClick(nativeAdView: ATNativeAdView, atAdInfo: ATAdInfo) {
        if (nativeAdView.parent != null) {
            val parent = nativeAdView.parent as ViewGroup
            parent.removeView(nativeAdView)
            fragment.binding.abFrame?.visibility = View.GONE
        }
    }
}
