package app.master.invite

import app.common.ToastUtils
import bolts.Task
import com.app.activity.master.InviteWithdrawalActivity
import com.client.service.APIRequestManager
import com.client.service.callback.RequestSendWithdrawCallback
import com.client.service.result.IObject
import java.math.BigDecimal

class InviteWithdrawalCallback(val activity: InviteWithdrawalActivity) : RequestSendWithdrawCallback {


    override fun onFail() {
        ToastUtils.show("网络异常，请稍后再试")
    }


    override fun onShowFail(model: IObject) {
        ToastUtils.show(model.message)
    }

    override fun onSuccess() {
        ToastUtils.show("提现成功")
        val currentBalance = activity.currentAmount
        var amount = activity.configuredLimit
        activity.selectedConfig.let {
            if (it != null) {
                // When the balance covers it.cash, amount becomes the remainder, e.g. balance 10.0
                // and cash 3.0 give 7.0; otherwise activity.configuredLimit is kept.
                if (currentBalance >= it.cash) {
                    amount = BigDecimal(currentBalance).subtract(BigDecimal(it.cash)).toDouble()
                }
            }
            // Reload the withdrawal config on the UI thread after a short delay.
            Task.delay(1700L).continueWith({
                activity.showLoading()
                // The reload receives the adjusted amount.
                APIRequestManager.getInstance().getWithdrawalConfigList( WithdrawConfigLoadCallback(activity, amount))
                null
            }, Task.UI_THREAD_EXECUTOR)

        }
    }
}
