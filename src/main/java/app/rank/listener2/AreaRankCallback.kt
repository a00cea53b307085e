/*
 * Handles the area rank list request result for the rank activity. The first province entry's name
 * is shown in the area rank text, and the activity's suppressTabHide flag is set; any other
 * outcome hides the area rank group.
 */
package app.rank.listener2

import android.view.View
import com.app.rank.activity.RankActivity
import com.client.service.callback.RequestAreaRankListCallback
import com.client.service.model.VAreaRankList

class AreaRankCallback(
    private val activity: RankActivity
) : RequestAreaRankListCallback {

    /**
     * The area rank strip is hidden on failure, a null response or a response with no province
     * entries.
     */
    override fun onFail() {
        activity.binding.areaRankGruop.setVisibility(View.GONE)
    }

    override fun onSuccess(requestTopResponse: VAreaRankList?) {
        if (requestTopResponse == null) {
            activity.binding.areaRankGruop.setVisibility(View.GONE)
        } else {
            val province = requestTopResponse.province
            if (province != null) {
                val list = province.list
                if (list != null && list.size > 0) {
                    // The flag is set only when at least one province entry exists.
                    activity.suppressTabHide = true

                    val rank = list[0]
                    activity.binding.areRankHomeText.setText(rank.adName)
                    // Returning here skips the hide call below, which runs when province or its
                    // list is null or empty.
                    return
                }
            }
            activity.binding.areaRankGruop.setVisibility(View.GONE)

        }
    }
}
