/*
 * Switches the area ranking screen between its province, city and area lists when a tab is tapped,
 * and closes the screen for any other action code. Each tab branch reads the activity's loaded
 * rank list, stores the new level on the activity, then has the activity show that ranking and
 * highlight the tab.
 */
package app.click

import android.view.View
import com.app.activity.AreaRankListActivity
import com.client.service.model.VAreaAllRank
import com.client.service.model.VAreaRankList

// selected levels: 1 = province, 2 = city, 3 = area
class AreaRankClickListener(val action:Int,val activity:AreaRankListActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            0->{
                activity.let {
                    val rankList: VAreaRankList? = it.rankList
                    // Nothing happens before the rank list is loaded, or when the tapped tab is
                    // already the selected one.
                    if (rankList != null && it.selectedLevel != 1) {
                        // The level is stored before the province data is checked, so with no
                        // province data the level changes while the list and tab on screen stay as
                        // they were.
                        it.selectedLevel = 1
                        val province: VAreaAllRank? = rankList.province
                        if (province != null) {
                            it.showRank(province)
                            it.updateTab(it.selectedLevel)
                        }
                    }
                }
            }
            1->{
                activity.let {
                    val rankList: VAreaRankList? = it.rankList
                    if (rankList != null && it.selectedLevel != 2) {
                        it.selectedLevel = 2
                        val city: VAreaAllRank? = rankList.city
                        if (city != null) {
                            it.showRank(city)
                            it.updateTab(it.selectedLevel)
                        } else {
                            // no city ranking: show the area ranking instead
                            val area: VAreaAllRank? = rankList.area
                            if (area != null) {
                                it.showRank(area)
                                // selectedLevel stays 2 here, but the highlighted tab comes from
                                // the activity's fallbackLevel.
                                it.updateTab(it.fallbackLevel)
                            }
                        }
                    }
                }
            }
            2->{
                activity.let {
                    val rankList: VAreaRankList? = it.rankList
                    if (rankList != null && it.selectedLevel != 3) {
                        it.selectedLevel = 3
                        val area: VAreaAllRank? = rankList.area
                        if (area != null) {
                            it.showRank(area)
                            it.updateTab(it.selectedLevel)
                        }
                    }
                }
            }
            else->{
                activity.finish()
            }
        }
    }
}
