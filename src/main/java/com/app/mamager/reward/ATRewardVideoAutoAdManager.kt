/*
 * Wraps the auto-loading reward video API for the single reward placement. initATRewardVideoAutoAd
 * registers that placement for automatic loading and passes load results to an optional callback.
 * showRewardVideoAd plays a ready ad and relays each playback event to the callback, or runs the
 * init again when no ad is ready. Both return early when the activity is finishing or
 * AppHelper.isAdLoaded() is false. The shared isRewardGrant flag is cleared when play starts and
 * set on reward. Its value at close decides the reward flag passed to onAdClose and whether the
 * close is logged.
 */
package com.app.mamager.reward

import adlog.AdLogger
import android.app.Activity
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import app.common.AppHelper
import app.util.AdEventListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener
import com.app.mamager.AdPlacementConfig
import com.selsato.ctds1ds73ru9sa.R

object ATRewardVideoAutoAdManager {

    /**
     * 激励视频广告位
     */
    private val adUnitIdArray = arrayOf(AdPlacementConfig.REWARD_PLACEMENT_ID)

    /**
     * Reset to false when playback starts and set true in onReward, so at close it tells whether
     * this playback reached the reward.
     */
    var isRewardGrant = false

    const val TAG = "ATRewardVideoAutoAdManager"

    /**
     * Returns the valid cached ads only when the placement reports ready; otherwise it returns
     * null rather than an empty list.
     */
    fun getCachesByPlacementId(placementId: String): List<ATAdInfo>? {
        return if (ATRewardVideoAutoAd.isAdReady(placementId)) {
            ATRewardVideoAutoAd.checkValidAdCaches(placementId)
        } else {
            null
        }
    }

    fun initATRewardVideoAutoAd(activity: Activity?, back: AdRewardLoadCallBack? = null) {
        // A null activity passes this check, because null == true is false; only a finishing
        // activity stops the call.
        if (activity?.isFinishing == true) {
            return
        }

        if (!AppHelper.isAdLoaded()) {
            return
        }

        // Registers the ids in adUnitIdArray, here one placement, with the auto-load API; results
        // arrive through the listener below.
        ATRewardVideoAutoAd.init(activity, adUnitIdArray, object : ATRewardVideoAutoLoadListener {
            override fun onRewardVideoAutoLoaded(adUnitId: String?) {
                // The activity is checked again because the load completes later, and the screen
                // may be finishing by then.
                if (activity?.isFinishing == true) {
                    return
                }
                back?.onLoadSuccess(adUnitId)
            }

            override fun onRewardVideoAutoLoadFail(adUnitId: String?, adError: AdError?) {
                if (activity?.isFinishing == true) {
                    return
                }
                back?.onLoadFailed(adUnitId, adError)

                // Only a non-null error is logged, and it is logged with null ad info.
                adError?.let {
                    AdLogger.logAdEvent(null, 2, "RewardedVideo")
                }
            }
        })
    }

    fun showRewardVideoAd(
        activity: Activity?,
        placementId: String,
        scenario: String? = null,
        isSurprisePReport: Boolean? = false,
        back: AdRewardShowCallBack? = null
    ) {
        if (activity?.isFinishing == true) {
            return
        }

        if (!AppHelper.isAdLoaded()) {
            return
        }

        // entry Global Ad Scenario
        ATRewardVideoAd.entryAdScenario(placementId, scenario)

        // When no ad is ready, the else branch runs the init again without a callback, so this
        // call shows nothing and the caller gets no show callback.
        if (ATRewardVideoAutoAd.isAdReady(placementId)) {
            ATRewardVideoAutoAd.show(
                activity,
                placementId,
                scenario,
                object : ATRewardVideoAutoEventListener() {
                    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                        back?.onAdShowSuccess(adInfo)
                        /**
                         * 开始播放，清除上次可发放标记
                         */
                        isRewardGrant = false

                        /**
                         * 记录广告回调
                         */
                        adInfo?.let { atAdInfo ->
                            AdEventListener.report("reward_video", atAdInfo)

                            // Surprise shows skip this start log; only a null or false
                            // isSurprisePReport logs it.
                            if (isSurprisePReport != true) {
                                AdLogger.logAdEvent(atAdInfo, 1, "RewardedVideo")
                            }
                        }



                        // Shows a centered custom toast inflated from center_toast_layout on the
                        // application context; any exception here is caught so the rest of the
                        // callback is unaffected.
                        try{
                            val inflater = LayoutInflater.from(AppHelper.appContext)
                            val toast = Toast(AppHelper.appContext)
                            val view = inflater.inflate(R.layout.center_toast_layout,null)
                            if (view != null) {
                                val tvContent = view.findViewById<TextView>(R.id.toast_tv)
                                if (tvContent != null) {
                                    tvContent.text = Html.fromHtml("<font color= #fcf37e>完整观看</font>广告")
                                    toast.view = view
                                    toast.duration = Toast.LENGTH_SHORT
                                    toast.setGravity(Gravity.CENTER, 0, 0)
                                    toast.show()
                                }
                            }
                        }catch ( ex : java.lang.Exception) {

                        }

                    }

                    override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {
                        back?.onAdShowFailed(adError, adInfo)
                        // Failures go to logSurpriseAdEvent for surprise shows and to logAdEvent
                        // otherwise, with code 0 in both cases.
                        adInfo?.let { atAdInfo ->
                            if (isSurprisePReport == true) {
                                AdLogger.logSurpriseAdEvent(atAdInfo, 0, "RewardedVideo", null)
                            } else {
                                AdLogger.logAdEvent(atAdInfo, 0, "RewardedVideo")
                            }
                        }
                    }

                    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
                        back?.onAdClick(adInfo)
                    }

                    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
                        back?.onAdVideoEnd(adInfo)
                    }

                    override fun onReward(adInfo: ATAdInfo?) {
                        back?.onAdReward(adInfo)

                        /**
                         * onReward标记可发放
                         */
                        isRewardGrant = true
                    }

                    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {

                        // The callback gets isRewardGrant as read at close, for example false when
                        // the ad was closed before onReward fired.
                        back?.onAdClose(adInfo, isRewardGrant)

                        // Only a close without reward and with non-null ad info is logged, with
                        // code 3, through the surprise or the normal logger as on failure.
                        adInfo?.let { atAdInfo ->
                            if (!isRewardGrant) {
                                if (isSurprisePReport == true) {
                                    AdLogger.logSurpriseAdEvent(
                                        atAdInfo,
                                        3,
                                        "RewardedVideo",
                                        null
                                    )
                                } else {
                                    AdLogger.logAdEvent(
                                        atAdInfo,
                                        3,
                                        "RewardedVideo"
                                    )
                                }
                            }
                        }
                    }

                })

        } else {
            // 重新请求,
            initATRewardVideoAutoAd(activity, null)
        }
    }
}
