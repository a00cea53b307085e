/*
 * Fills InviteWithdrawalActivity with the withdrawal options and the amount shown to the user. The
 * loading indicator is dismissed on every result. On success, a non-empty option list goes into a
 * three-column vertical staggered grid whose adapter and layout are created only once, and the
 * first option is preselected. The displayed amount comes from the server value, is capped by
 * limit in some cases, and is rounded to two decimals.
 */
package app.master.invite

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.activity.master.InviteWithdrawalActivity
import com.app.adapter.WithdrawConfigAdapter
import com.client.service.callback.RequesWithdrawlConfigCallback
import com.client.service.model.VWithdrawaConfig
import java.math.BigDecimal
import java.math.RoundingMode

//获取提现配置
class WithdrawConfigLoadCallback(val activity: InviteWithdrawalActivity, val limit: Double) :
    RequesWithdrawlConfigCallback {


    override fun onFail() {
        activity.dismissLoading()
    }

    override fun onSuccess(list: List<VWithdrawaConfig?>?, d: Double?) {
        activity.dismissLoading()
        if (!list.isNullOrEmpty()) {
            var gridLayoutManager: RecyclerView.LayoutManager? = null
            // The grid and adapter are built only on the first non-empty result, and later results
            // reuse them.
            if (activity.adapter == null) {
                activity.adapter = WithdrawConfigAdapter()
                gridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                (gridLayoutManager as StaggeredGridLayoutManager).setOrientation(StaggeredGridLayoutManager.VERTICAL)
                activity.binding.configList.setLayoutManager(gridLayoutManager)
                val recyclerView: RecyclerView = activity.binding.configList
                recyclerView?.setAdapter(activity.adapter)
            }
            // The first option becomes the default choice, both through its own select flag and as
            // the activity's selectedConfig.
            val first = list[0]
            first!!.setSelect(true)
            activity.selectedConfig = first
            activity.adapter?.let {
                it.items?.clear()
                it.replaceItems(list)
                it.listener = WithdrawalConfigSelectListener(activity)
            }
        }
        activity.currentAmount = if (d != null) d else 0.0
        // The cap applies only when limit differs from configuredLimit. Example: limit 5.0 with a
        // server amount of 8.0 shows 5.0, and a null amount shows 0.0.
        if (limit != activity.configuredLimit && activity.currentAmount > limit) {
            activity.currentAmount = limit
        }
        // HALF_EVEN sends a tie to the even digit, so an exact 1.125 is displayed as 1.12.
        val roundedAmount = BigDecimal(activity.currentAmount).setScale(2, RoundingMode.HALF_EVEN).toDouble()
        activity.binding.amountText.setText("" + roundedAmount)
    }
}
