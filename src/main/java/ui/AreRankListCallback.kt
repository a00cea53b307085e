package ui

import android.view.View
import com.app.market.activity.MarketActivity
import com.client.service.callback.RequestAreaRankListCallback
import com.client.service.model.VAreaRankList

/**
 * Fills the area strip with the first province of the area ranks; hides it when there are none.
 */
class AreRankListCallback(
    private val activity: MarketActivity
) : RequestAreaRankListCallback {

    override fun onFail() {
        activity.binding.areaRankGruop.visibility = View.GONE
    }

    override fun onSuccess(requestTopResponse: VAreaRankList?) {
        if (requestTopResponse == null) {
            activity.binding.areaRankGruop.visibility = View.GONE
            return
        }
        val list = requestTopResponse.province?.list
        if (list != null && list.size > 0) {
            // The strip stays up on the first tab once it has something to show.
            activity.hintShown = true
            activity.binding.areRankHomeText.text = list[0].adName
        } else {
            activity.binding.areaRankGruop.visibility = View.GONE
        }
    }
}
