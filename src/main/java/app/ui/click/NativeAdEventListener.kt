/*
 * Reports each native ad impression both to the app's event reporter under "small_feed" and to the
 * ad logger; the click and video callbacks report nothing.
 */
package app.ui.click

import adlog.AdLogger
import app.util.AdEventListener
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener

class NativeAdEventListener : ATNativeEventListener {
    override fun onAdImpressed(view: ATNativeAdView, atAdInfo: ATAdInfo) {
        atAdInfo.getEcpm()

        AdEventListener.report(
            "small_feed",
            atAdInfo
        )
        AdLogger.logSurpriseAdEvent(atAdInfo, 1, "Native", null)
    }

    override fun onAdClicked(view: ATNativeAdView, entity: ATAdInfo) {
        entity.toString()
    }

    /**
     * Video events need no handling; each of these overrides just returns Unit.
     */
    override fun onAdVideoStart(view: ATNativeAdView) = Unit
    override fun onAdVideoEnd(view: ATNativeAdView) = Unit
    override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) = Unit
}
