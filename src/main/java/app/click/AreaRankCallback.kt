/*
 * Handles the area rank list response for AreaRankListActivity. Success and failure both dismiss
 * loading. On a non-null result it stores the list and shows the province data. It hides the city
 * and area tabs when their lists are missing, then selects tab 1.
 */
package app.click

import android.view.View
import com.app.activity.AreaRankListActivity
import com.client.service.callback.RequestAreaRankListCallback
import com.client.service.model.VAreaRankList

internal class AreaRankCallback(private val activity: AreaRankListActivity) :
    RequestAreaRankListCallback {
    override fun onFail() {
        activity.dismissLoading()
    }

    override fun onSuccess(s: VAreaRankList?) {
        activity.dismissLoading()
        if (s != null) {
            activity.rankList = s
            activity.showProvince(s.province)
            // `!= true` treats a null city, a null list and an empty list the same way, so any of
            // them sets cityState to 4 and hides the tab.
            if (s.city?.list?.isNotEmpty() != true) {
                activity.cityState = 4
                activity.binding.cityTab.visibility = View.GONE
            }
            if (s.area?.list?.isNotEmpty() != true) {
                activity.binding.areaTab.visibility = View.GONE
            }
            activity.selectTab(1)
        }
    }
}
