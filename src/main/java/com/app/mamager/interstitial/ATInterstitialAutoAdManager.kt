/*
 * Wraps the TopOn/AnyThink auto-loading interstitial API behind one singleton that loads, checks
 * and shows the interstitial placements in adUnitIdArray. Init and show both stop early for a
 * finishing activity or when AppHelper.isAdLoaded returns false. Load results go to
 * ADLoadCallBack, and show events go to ADShowCallBack and to the AdLogger and AdEventListener
 * reports. Showing depends on an earlier init having made the placement ready. If it is not ready,
 * show only re-runs init and displays nothing.
 */
package com.app.mamager.interstitial

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.interstitial.api.ATInterstitialAutoEventListener
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener
import app.util.AdEventListener
import adlog.AdLogger
import app.common.AppHelper
import com.app.mamager.AdPlacementConfig

object ATInterstitialAutoAdManager {
    const val TAG = "ATInterstitialAutoAdManager"

    /**
     * The placement list handed to the SDK on every init. It holds one ID from AdPlacementConfig.
     * It is copied to an array at each init call, so later edits to the list only take effect on
     * the next init.
     */
    val adUnitIdArray: ArrayList<String> = arrayListOf(AdPlacementConfig.INTERSTITIAL_PLACEMENT_ID)

    /**
     * 返回Placement ID对应的有效广告缓存，广告未Ready时返回null
     */
    fun getCachesByPlacementId(placementId: String): MutableList<ATAdInfo>? {
        // A placement that is not ready yields null rather than an empty list, so callers must
        // handle null separately from "no caches".
        if (ATInterstitialAutoAd.isAdReady(placementId)) {
            return ATInterstitialAutoAd.checkValidAdCaches(placementId)
        }
        return null
    }

    /**
     * 初始化插屏广告
     */
    fun initATInterstitialAd(
        activity: Activity?,
        back: ADLoadCallBack? = null
    ) {
        // Only a non-null finishing activity aborts. A null activity passes and is still handed to
        // ATInterstitialAutoAd.init.
        if (activity != null && activity.isFinishing) {
            return
        }
        // When this gate returns false, init returns silently and back gets neither onLoadSuccess
        // nor onLoadFailed.
        if (!AppHelper.isAdLoaded()) {
            return
        }

        ATInterstitialAutoAd.init(
            activity, adUnitIdArray.toTypedArray(),
            object : ATInterstitialAutoLoadListener {
                override fun onInterstitialAutoLoadFail(
                    placementId: String?,
                    errorCode: AdError?
                ) {
                    // 错误码和描述被读取但未使用
                    errorCode?.code
                    errorCode?.desc

                    // Load callbacks can arrive after the activity started finishing. In that case
                    // both the log and back are skipped.
                    if (activity != null && activity.isFinishing) {
                        return
                    }
                    // The failure is logged only when an error object exists, but
                    // back.onLoadFailed is called even with a null errorCode.
                    if (errorCode != null) {
                        AdLogger.logAdEvent(null, 2, "Interstitial")
                    }
                    back?.onLoadFailed(placementId, errorCode)
                }

                override fun onInterstitialAutoLoaded(placementId: String?) {
                    if (activity != null && activity.isFinishing) {
                        return
                    }
                    back?.onLoadSuccess(placementId)
                }
            }
        )
    }

    /**
     * 是否已经预加载成功
     */
    fun isReady(placementId: String): Boolean {
        return ATInterstitialAutoAd.isAdReady(placementId)
    }

    /**
     * 展示广告
     */
    fun showInterstitialAd(
        activity: Activity?,
        placementId: String,
        sence: String? = null,
        isSurprisePReport: Boolean? = false,
        back: ADShowCallBack? = null
    ) {
        if (activity != null && activity.isFinishing) {
            return
        }
        if (!AppHelper.isAdLoaded()) {
            return
        }

        // The scenario entry is recorded before the readiness check, so it happens even when this
        // call shows nothing.
        ATInterstitial.entryAdScenario(placementId, sence)
        if (isReady(placementId)) {
            ATInterstitialAutoAd.show(activity, placementId, sence, object : ATInterstitialAutoEventListener() {
                    override fun onInterstitialAdClicked(adInfo: ATAdInfo?) {
                        AppHelper.toJsonString(adInfo)
                        back?.onAdClick(adInfo)
                    }

                    override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
                        AppHelper.toJsonString(adInfo)
                        back?.onAdCLose(adInfo)
                    }

                    override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
                        AppHelper.toJsonString(adInfo)
                        // AdEventListener and the report need non-null info, yet back still
                        // receives a null adInfo.
                        adInfo?.let {
                            AdEventListener.report("interstitial", it)

                            // A surprise show skips the show report; its video errors use
                            // logSurpriseAdEvent instead.
                            if (isSurprisePReport != true) {
                                AdLogger.logAdEvent(
                                    it,
                                    1,
                                    "Interstitial"
                                )
                            }
                        }

                        back?.onAdShowSuccess(adInfo)
                    }

                    override fun onInterstitialAdVideoError(adError: AdError?) {
                        AppHelper.toJsonString(adError)
                        adError?.let {
                            // The flag picks the logger. True uses logSurpriseAdEvent, while false
                            // or null uses logAdEvent. Both run only for a non-null adError, but
                            // back.onAdShowFailed always runs.
                            if (isSurprisePReport == true) {
                                AdLogger.logSurpriseAdEvent(null, 0, "Interstitial", null)
                            } else {
                                AdLogger.logAdEvent(null, 0, "Interstitial")
                            }
                        }
                        back?.onAdShowFailed(adError)
                    }

                    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo?) {
                        // 一般不使用
                    }

                    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo?) {
                        AppHelper.toJsonString(adInfo)
                        back?.onAdVideoEnd(adInfo)
                    }
                })
        } else {
            // If the placement is not ready, no ad is shown and back receives no event. This init
            // passes no load callback, so the caller must call showInterstitialAd again later,
            // after isReady turns true.
            initATInterstitialAd(activity)
        }
    }
}
