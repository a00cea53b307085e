/*
 * One click listener serves many settings rows, and the action code fixed at construction decides
 * what a tap does. Most branches read the host fragment's activity, binding or switchOn state, and
 * they skip their work when that activity is missing or finishing. Some branches start other
 * screens, some show dialogs, and one starts an upgrade check on a background thread.
 */
package app.rank.listener

import android.app.Activity
import android.content.Intent
import android.view.View
import app.common.AppHelper
import app.dialog.QuitLoginDialog
import app.prefs.PrefsManager
import app.upgrade.UpgradeDialog
import app.upgrade.UpgradeManager
import bolts.Task
import app.util.ForceExitCallback
import com.app.activity.AboutActivity
import com.app.activity.LoginActivity
import com.app.activity.LogoutActivity
import com.app.activity.UserLinkActivity
import com.app.rank.fragment.SettingRankFragment
import com.selsato.ctds1ds73ru9sa.R
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade

/**
 * The action is matched against 0 to 10. Any other value, negatives included, falls through to the
 * login branch at the end.
 */
class SettingRankClickListener(val fragment: SettingRankFragment, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Actions 0 to 3 all replay the tap on the same imgNameNo view, so each of these rows
            // behaves exactly like tapping that view.
            0 -> fragment.binding.imgNameNo.performClick()
            1 -> fragment.binding.imgNameNo.performClick()
            2 -> fragment.binding.imgNameNo.performClick()
            3 -> fragment.binding.imgNameNo.performClick()
            4 -> fragment.activity?.let {
                if (it.isFinishing.not()) {
                    val upgradeManager = UpgradeManager
                    val upgradeDialog = UpgradeDialog(it, true)
                    val upgrade = MPUpgrade()
                    upgrade.setForceExitCallback(ForceExitCallback())
                    // The dialog and the MPUpgrade object are built on the calling thread first.
                    // Only checkUpgrade runs in the background task.
                    Task.callInBackground { upgradeManager.checkUpgrade(upgrade, upgradeDialog) }
                }
            }

            5 -> UserLinkActivity.start(fragment.activity, "https://docs.example/ct/agreement_user.html")

            6 -> UserLinkActivity.start(fragment.activity, "https://docs.example/ct/agreement_policy.html")

            7 -> {
                val intent = Intent(fragment.activity, LogoutActivity::class.java)
                fragment.startActivity(intent)
            }

            8 -> fragment.startActivity(Intent(fragment.activity, AboutActivity::class.java))

            9 -> {
                val host = fragment.activity
                if (host != null && !host.isFinishing) {
                    //调取退出登录弹窗
                    val config = QuitLoginDialog.DialogConfig()
                    config.context = fragment.activity
                    config.callback = SettingLogoutListener(fragment)
                    // The dialog's own button handlers are replaced here, so the behaviour comes
                    // from these listeners.
                    QuitLoginDialog(config.context!!).apply {
                        val targetObj = config
                        // Tapping the message text dismisses the dialog. The login button dismisses
                        // the dialog and then runs the logout callback.
                        binding.messageText.setOnClickListener { dismiss() }
                        binding.loginButton.setOnClickListener {
                            dismiss()
                            // The dialog is dismissed before the logout callback runs, so the
                            // callback never runs while it is still showing.
                            targetObj.callback?.onSureClick()
                        }
                        // The dialog is shown only when its context is an Activity that is not
                        // finishing. Otherwise it is built but never displayed.
                        targetObj.context.let {
                            if (it is Activity) {
                                if (it.isFinishing.not())
                                    show()
                            }
                        }
                    }
                }
            }

            10 -> {
                // When switchOn is false, it becomes true, true is saved under "switch_state", and
                // the switch_on image is shown.
                fragment.switchOn = fragment.switchOn.not()
                PrefsManager.getInstance().putBoolean("switch_state", fragment.switchOn)
                fragment.binding.switchValue.setBackgroundResource(if (fragment.switchOn) R.mipmap.switch_on else R.mipmap.switch_off)
            }

            else -> if (AppHelper.getLoginStatus() != 1) {
                // 当前未登录->跳转登录页
                fragment.activity?.let { LoginActivity.LoginLauncher.start(it) }
            }

        }
    }
}
