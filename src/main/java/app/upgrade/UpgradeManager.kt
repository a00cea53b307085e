package app.upgrade

import app.common.ToastUtils
import bolts.Task
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import com.selsato.ctds1ds73ru9sa.R

/**
 * The upgrade check. It asks mPaaS on the calling thread (callers run it off the main thread) and
 * answers on the main thread.
 */
object UpgradeManager {

    /**
     * A newer version fills and shows dialog; none is told with a toast only when the user asked
     * for the check (dialog.manual). Returns mPaaS's answer.
     */
    @JvmStatic
    fun checkUpgrade(upgrade: MPUpgrade, dialog: UpgradeDialog): ClientUpgradeRes? {
        val res = upgrade.checkNewVersion()
        Task.UI_THREAD_EXECUTOR.execute {
            if (res != null && res.resultStatus != MPUpgrade.NO_NEW_VERSION) {
                dialog.showUpgrade(res, upgrade.forceExitCallback)
            } else if (dialog.manual) {
                ToastUtils.show(dialog.context.getString(R.string.string_no_update))
            }
        }
        return res
    }
}
