/*
 * Confirms a logout from the quit dialog by sending the quit request, clearing the stored login
 * flag, resetting the settings header to the default name and portrait, hiding the logout row and
 * finishing the activities in ActivityStack.
 */
package app.market.callback

import android.view.View
import app.common.AppHelper
import app.dialog.QuitLoginDialog
import app.prefs.PrefsManager
import app.rank.listener.QuitLoginCallbackListener
import app.manager.ActivityStack
import com.app.market.fragment.SettingMarketFragment
import com.client.service.APIRequestManager
import com.selsato.ctds1ds73ru9sa.R

class LogoutDialogCallback(private val fragment: SettingMarketFragment) : QuitLoginDialog.DialogCallback() {

    override fun onSureClick() {
        // The request is fired without waiting for its result, so local state is cleared whatever
        // it returns.
        APIRequestManager.getInstance().quitAppLogin(QuitLoginCallbackListener())

        val spUtils = PrefsManager.getInstance()
        spUtils.putInt(0, "APP_LOCAL_IS_LOGIN")

        fragment.binding.imgName.setText(AppHelper.appContext!!.getString(R.string.app_name))
        fragment.binding.image.setImageResource(R.mipmap.user_portrait)
        fragment.binding.quitLogin.visibility = View.GONE

        ActivityStack.finishAll()
    }

    override fun onQuitClick() {
        // nothing
    }
}
