/*
 * Handles rewarded video ad callbacks for TestActivity, logging each outcome through AdLogger with
 * a code and reporting play starts to BusinessMiddleEnd. The activity's rewarded flag is cleared
 * at play start, set by onReward and read at close. As a result, closing logs code 1 after a
 * reward and code 3 without one.
 */
package app.testui

import adlog.AdLogger
import app.util.AdEventListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.app.businessmiddle.model.BMBaseAction
import com.da.business.middle.BusinessMiddleEnd
import com.selsato.ctds1ds73ru9sa.TestActivity

/**
 * 实现功能: 激励视频广告监听回调
 */
class RewardVideoListener(private val activity: TestActivity) : ATRewardVideoListener {
    override fun onReward(atAdInfo: ATAdInfo) { //奖励回调
        activity.rewarded = true
    }

    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) { //广告播放开始
        // Cleared here so that a reward from an earlier play cannot mark this one.
        activity.rewarded = false
        adInfo.toString()
        // The mode is "bidding" when isHeaderBiddingAdsource is 1, otherwise "hierarchy".
        val params = BMBaseAction(
            adInfo.ecpm, AdEventListener.networkFirmName(adInfo.networkFirmId),
            if (adInfo.isHeaderBiddingAdsource == 1) "bidding" else "hierarchy", "reward_video"
        )
        BusinessMiddleEnd.getInstance().statist(params) //中台统计
        AdLogger.logAdEvent(adInfo, 1, "RewardedVideo")
    }

    override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo) { //广告播放完成关闭

    }

    override fun onRewardedVideoAdPlayFailed(adError: AdError, info: ATAdInfo?) { //广告播放失败
        adError.fullErrorInfo
        info?.apply { AdLogger.logAdEvent(info, 0, "RewardedVideo") }
    }

    override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo) { //广告播放完成
        atAdInfo.toString()
        AdLogger.logAdEvent(atAdInfo, if (activity.rewarded) 1 else 3, "RewardedVideo")
    }

    override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo) { //广告被点击

    }

    override fun onRewardedVideoAdLoaded() { //广告加载完毕-已缓存

    }

    override fun onRewardedVideoAdFailed(adError: AdError) { //广告加载失败
        adError.fullErrorInfo
        // No ad info exists on a load failure, so null is logged with code 2.
        AdLogger.logAdEvent(null, 2, "RewardedVideo")
    }
}
