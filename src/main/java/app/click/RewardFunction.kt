package app.click

import adlog.AdLogger
import com.anythink.core.api.ATAdInfo
import com.app.activity.DalreTiaPActivity
import com.client.service.model.DalreTiaPVo

/**
 * What a surprise red packet's watched video earns: the reward is reported to the backend, whose
 * answer opens the packet at position in the activity's list.
 */
class RewardFunction(
    private val position: Int,
    private val activity: DalreTiaPActivity,
    private val packet: DalreTiaPVo
) : (ATAdInfo?, String) -> Unit {
    override fun invoke(info: ATAdInfo?, format: String) {
        AdLogger.logSurpriseAdEvent(info, 1, format, SurpriseAdReportCallback(position, activity, packet))
    }
}
