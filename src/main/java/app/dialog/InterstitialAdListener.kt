/*
 * Receives interstitial events for one RankBigImageDialog. A successful load shows the ad held by
 * that dialog in the given activity. Load failures, shows and video errors are logged through
 * AdLogger with different status codes, and the remaining callbacks do nothing.
 */
package app.dialog

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import app.util.AdEventListener
import adlog.AdLogger
import com.app.mamager.AdPlacementConfig

class InterstitialAdListener(val dialog: RankBigImageDialog, val activity: Activity) : ATInterstitialListener {
    override fun onInterstitialAdLoaded() {
        val value = AdPlacementConfig.INTERSTITIAL_PLACEMENT_ID
        // This same scenario id is registered with entryAdScenario and then passed to show.
        val scenarioId = 'C' + "lickDownl" + "oadHD"
        ATInterstitial.entryAdScenario(value, scenarioId)
        // Nothing is shown if the dialog's interstitialAd is null.
        dialog.interstitialAd?.show(activity, scenarioId)
    }

    override fun onInterstitialAdLoadFail(adError: AdError) {
        val status = 2
        val name = "Interstitial"
        // Status 2 marks a load failure, 1 a show and 0 a video error, all logged under the name
        // Interstitial.
        AdLogger.logAdEvent(null, status, name)
    }

    override fun onInterstitialAdClicked(atAdInfo: ATAdInfo) {

    }

    override fun onInterstitialAdShow(atAdInfo: ATAdInfo) {
        AdEventListener.report("interstitial", atAdInfo)
        AdLogger.logAdEvent(atAdInfo, 1, "Interstitial")
    }

    override fun onInterstitialAdClose(atAdInfo: ATAdInfo) {

    }

    override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo) {
    }

    override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo) {
    }

    override fun onInterstitialAdVideoError(adError: AdError) {
        AdLogger.logAdEvent(null, 0, "Interstitial")
    }


}
