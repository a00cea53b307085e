/*
 * Closes the area rank list screen on a button click. Position 0 finishes only this activity. Any
 * other position also finishes the city and province list activities first, so the user leaves all
 * three rank levels at once.
 */
package app.click

import android.view.View
import app.manager.ActivityStack
import com.app.activity.ImpactAreaListActivity
import com.app.activity.ImpactCityListActivity
import com.app.activity.ImpactProvinceListActivity

class ImpactAreaClickListener(
    private val activity: ImpactAreaListActivity,
    private val position: Int // 流程注解说明：区分点击的按钮，0 为返回，其余为同时关闭市、省列表页
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (position) {
            0 -> { // 流程注解说明：退出当前页面
                activity.finish()
            }

            1 -> { // 流程注解说明：关闭市、省列表页后退出当前页面
                // Both list activities are finished by class name through ActivityStack before
                // this one finishes itself.
                ActivityStack.finishActivity(ImpactCityListActivity::class.java.name)
                ActivityStack.finishActivity(ImpactProvinceListActivity::class.java.name)
                activity.finish()
            }

            else -> {
                // Same steps as position 1, so every non-zero position closes all three screens.
                ActivityStack.finishActivity(ImpactCityListActivity::class.java.name)
                ActivityStack.finishActivity(ImpactProvinceListActivity::class.java.name)
                activity.finish()
            }
        }
    }
}
