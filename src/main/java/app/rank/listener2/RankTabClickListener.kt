/*
 * Handles taps on the rank screen's tabs and area-rank entry, with the action fixed by the type
 * given at construction. Types 0 to 3 switch the pager to that page without animation, update the
 * tab highlight and report a navigation event; 4 opens the area-rank list; any other value
 * re-dispatches to the area-rank text's click.
 */
package app.rank.listener2

import android.content.Intent
import android.view.View
import com.app.activity.AreaRankListActivity
import com.app.config.hsreport.ReportEventUtils
import com.app.rank.activity.RankActivity

class RankTabClickListener(
    private val activity: RankActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The page check keeps a tap on the already-selected tab from reporting the
                // navigation event again or redrawing the selection.
                if (activity.binding.vp.currentItem != 0) {
                    activity.binding.vp.setCurrentItem(0, false)
                    activity.updateTabSelection(0)
                    ReportEventUtils.navigation_view("答题")
                }
                return
            }

            1 -> {
                if (activity.binding.vp.currentItem != 1) {
                    activity.binding.vp.setCurrentItem(1, false)
                    activity.updateTabSelection(1)
                    ReportEventUtils.navigation_view("图集")
                }
                return
            }

            2 -> {
                if (activity.binding.vp.currentItem != 2) {
                    activity.binding.vp.setCurrentItem(2, false)
                    activity.updateTabSelection(2)
                    ReportEventUtils.navigation_view("美图")
                }
                return
            }

            3 -> {
                if (activity.binding.vp.currentItem != 3) {
                    activity.binding.vp.setCurrentItem(3, false)
                    activity.updateTabSelection(3)
                    ReportEventUtils.navigation_view("我的")
                }
                return
            }

            4 -> {
                activity.startActivity(Intent(activity, AreaRankListActivity::class.java))
                return
            }

            else -> {
                // Other types reuse whatever click handler is attached to areRankHomeText.
                activity.binding.areRankHomeText.performClick()
                return
            }
        }
    }
}
