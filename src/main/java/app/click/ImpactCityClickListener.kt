/*
 * Closes the city rank list screen on a button click. Position 0 finishes only this activity. Any
 * other position first finishes the province list activity through ActivityStack, then finishes
 * this one.
 */
package app.click

import android.view.View
import app.manager.ActivityStack
import com.app.activity.ImpactCityListActivity
import com.app.activity.ImpactProvinceListActivity

class ImpactCityClickListener(
    private val activity: ImpactCityListActivity,
    private val position: Int // 流程注解说明：区分点击的按钮，0 为返回，其余为同时关闭省列表页
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (position) {
            0 -> { // 流程注解说明：退出当前页面
                activity.finish()
            }

            1 -> { // 流程注解说明：关闭省列表页后退出当前页面
                ActivityStack.finishActivity(ImpactProvinceListActivity::class.java.name)
                activity.finish()
            }

            else -> {
                // Same steps as position 1, so every non-zero position also closes the province
                // list.
                ActivityStack.finishActivity(ImpactProvinceListActivity::class.java.name)
                activity.finish()
            }
        }
    }
}
