package adlog

import app.common.AppHelper
import app.common.AppInfoUtils
import com.anythink.core.api.ATAdInfo
import com.client.service.APIRequestManager
import com.client.service.callback.RequestSurpriseAdReportCallback
import com.client.service.model.SurpriseRewardReportVo
import com.client.service.model.SurpriseRewardReportVoUserAdvertRecord
import com.client.service.model.UserAdvertRecord

/**
 * 广告事件上报: each event goes to the backend as the user's ad record.
 * status: 0 play failed / video error, 1 shown, 2 load failed, 3 closed without reward;
 * type: the ad format, "Interstitial", "RewardedVideo" or "Native". A load failure has no ad info.
 */
object AdLogger {

    @JvmStatic
    fun logAdEvent(info: ATAdInfo?, status: Int, type: String) {
        val record = UserAdvertRecord()
        record.userId = AppHelper.getUserId()
        record.channel = AppHelper.appContext?.let { AppInfoUtils.getChannel(it) }
        record.adStatus = status
        record.adunitFormat = type
        if (info != null) {
            record.adId = info.showId
            record.adunitId = info.topOnPlacementId
            record.scenarioId = info.scenarioId
            // eCPM is the revenue of a thousand shows
            record.publisherRevenue = info.ecpm / 1000
            record.networkFirmId = info.networkFirmId
            record.adsourceIsheaderbidding = info.isHeaderBiddingAdsource
        }
        APIRequestManager.instance.reportAdState(record, null)
    }

    /**
     * The same event for a surprise red-packet ad; the backend answers with the reward it grants,
     * which goes to callback.
     */
    @JvmStatic
    fun logSurpriseAdEvent(info: ATAdInfo?, status: Int, type: String, callback: RequestSurpriseAdReportCallback?) {
        val record = SurpriseRewardReportVoUserAdvertRecord()
        record.userId = AppHelper.getUserId()
        record.channel = AppHelper.appContext?.let { AppInfoUtils.getChannel(it) }
        record.adStatus = status
        record.adunitFormat = type
        if (info != null) {
            record.adId = info.showId
            record.adunitId = info.topOnPlacementId
            record.scenarioId = info.scenarioId
            record.publisherRevenue = info.ecpm / 1000
            record.networkFirmId = info.networkFirmId
            record.adsourceIsheaderbidding = info.isHeaderBiddingAdsource
        }
        val report = SurpriseRewardReportVo()
        report.isAliLogin = AppHelper.getAliOpenId().isNotEmpty()
        report.isWechatLogin = AppHelper.getLoginStatus() == 1
        report.userAdvertRecord = record
        APIRequestManager.instance.reportSurpriseAdState(report, callback)
    }
}
