/*
 * Confirming logout sends the logout request and stores 0 under APP_LOCAL_IS_LOGIN. It then resets
 * the settings header to the app name and default portrait, hides the logout entry, finishes all
 * activities and reports the quit. Cancelling does nothing.
 */
package app.rank.listener

import android.view.View
import app.dialog.QuitLoginDialog
import app.common.AppHelper
import com.app.config.hsreport.HuoShanReportConfig
import com.app.rank.fragment.SettingRankFragment
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.R
import app.prefs.PrefsManager
import app.manager.ActivityStack

// 设置项“注销登录”弹窗监听器。
class SettingLogoutListener(private val fragment: SettingRankFragment) : QuitLoginDialog.DialogCallback() {
    override fun onQuitClick() { }

    override fun onSureClick() {
        // The request result goes to its own callback; the local state below is cleared without
        // waiting for that result.
        APIRequestManager.getInstance().quitAppLogin(QuitLoginCallbackListener())
        PrefsManager.getInstance().putInt(0, "APP_LOCAL_IS_LOGIN")
        val binding = fragment.binding
        binding.imgName.text = AppHelper.appContext!!.getString(R.string.app_name)
        binding.image.setImageResource(com.selsato.ctds1ds73ru9sa.R.mipmap.user_portrait)
        binding.quitLogin.visibility = View.GONE
        ActivityStack.finishAll()
        HuoShanReportConfig.userQuit()
    }
}
