/*
 * Handles logout-screen clicks by a mode fixed at construction. The confirm and toggle modes share
 * the activity's agreed flag: toggling flips the flag and its checkbox icon, and confirming sends
 * the logout request only once the flag is true.
 */
package app.click

import android.view.View
import com.app.activity.LogoutActivity
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.R
import app.common.ToastUtils

/** 注销页点击：0 返回，1 确认注销，其余切换同意状态。 */
internal class LogoutClickListener(private val activity: LogoutActivity, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                activity.finish()
            }

            1 -> {
                if (!activity.agreed) {
                    ToastUtils.showToast("请点击同意注销事项")
                } else {
                    // The request's result goes to a LogoutSuccessCallback that receives this
                    // activity.
                    APIRequestManager.getInstance()
                        .getMarketLoginOff(LogoutSuccessCallback(activity))
                }
            }

            else -> {
                // Each click flips the flag and swaps the left compound drawable to match. A null
                // binding leaves the icon unchanged, but the flag still flips.
                if (activity.agreed) {
                    activity.agreed = false
                    activity.binding?.agreeText
                        ?.setCompoundDrawablesWithIntrinsicBounds(
                            activity.resources.getDrawable(R.mipmap.user_agree_normal),
                            null, null, null
                        )
                } else {
                    activity.agreed = true
                    activity.binding?.agreeText
                        ?.setCompoundDrawablesWithIntrinsicBounds(
                            activity.resources.getDrawable(R.mipmap.user_agree_select),
                            null, null, null
                        )
                }
            }
        }
    }
}
