package ui

import android.content.Intent
import android.view.View
import com.app.activity.AreaRankListActivity
import com.app.config.hsreport.ReportEventUtils
import com.app.market.activity.MarketActivity

/**
 * Types 0 to 3 select that pager page, 4 opens the area rank list, and any other value forwards to
 * the area name's click.
 */
class TabClickListener(
    private val activity: MarketActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0, 1, 2, 3 -> {
                // Tapping the tab that is already selected does nothing.
                if (activity.binding.vp.currentItem != type) {
                    activity.binding.vp.setCurrentItem(type, false)
                    activity.selectTab(type)
                    ReportEventUtils.navigation_view(arrayOf("答题", "图集", "美图", "我的")[type])
                }
            }

            4 -> activity.startActivity(Intent(activity, AreaRankListActivity::class.java))

            else -> activity.binding.areRankHomeText.performClick()
        }
    }
}
