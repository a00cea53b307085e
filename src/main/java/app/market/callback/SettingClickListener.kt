/*
 * Routes taps on the settings screen, each listener bound to a fixed index given at construction.
 * Indices 0 to 3 forward to the name row's click, 4 checks for an app upgrade in the background, 5
 * and 6 open agreement pages, 7 and 8 start LogoutActivity and AboutActivity, 9 shows the logout
 * confirmation, 10 toggles and stores a switch, and any other index opens login for a user who is
 * not logged in.
 */
package app.market.callback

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
import com.app.market.fragment.SettingMarketFragment
import com.selsato.ctds1ds73ru9sa.R
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade

class SettingClickListener(
    private val fragment: SettingMarketFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // Indices 0 to 3 behave the same: re-dispatching the click to imgNameNo runs
                // whatever listener that view has.
                fragment.binding.imgNameNo.performClick()
                return
            }

            1 -> {
                fragment.binding.imgNameNo.performClick()
                return
            }

            2 -> {
                fragment.binding.imgNameNo.performClick()
                return
            }

            3 -> {
                fragment.binding.imgNameNo.performClick()
                return
            }

            4 -> {
                val activity = fragment.hostActivity
                // The check is skipped when the host is missing or finishing, because
                // the upgrade dialog is built on that activity.
                if (activity != null && !activity.isFinishing) {
                    // The dialog is passed to the check as its listener.
                    val listener = UpgradeDialog(activity, true)
                    val upgrade = MPUpgrade()
                    upgrade.setForceExitCallback(ForceExitCallback())
                    // The version check runs off the main thread
                    Task.callInBackground { UpgradeManager.checkUpgrade(upgrade, listener) }
                }
                return
            }

            5 -> {
                // Indices 5 and 6 differ only in the page URL they open.
                UserLinkActivity.launch(
                    fragment.activity,
                    "https://rules.app.example/ct/agreement_user.html"
                )
                return
            }

            6 -> {
                UserLinkActivity.launch(
                    fragment.activity,
                    "https://rules.app.example/ct/agreement_policy.html"
                )
                return
            }

            7 -> {
                val intent = Intent(fragment.activity, LogoutActivity::class.java)
                fragment.startActivity(intent)
                return
            }

            8 -> {
                val intent = Intent(fragment.activity, AboutActivity::class.java)
                fragment.startActivity(intent)
                return
            }

            9 -> {
                val activity = fragment.hostActivity
                if (activity != null && !activity.isFinishing) {
                    val config = QuitLoginDialog.DialogConfig()
                    // hostActivity is read a second time here, and the later non-null assertion
                    // relies on it matching the check above.
                    config.context = fragment.hostActivity
                    config.callback = LogoutDialogCallback(fragment)

                    val dialog = QuitLoginDialog(config.context!!)
                    // Either button dismisses the dialog before running its callback.
                    dialog.binding.loginButton.setOnClickListener {
                        dialog.dismiss()
                        // Dismissing first means the confirm callback, which ends by finishing the
                        // stacked activities, runs with no dialog left attached.
                        config.callback?.onSureClick()
                    }
                    dialog.binding.messageText.setOnClickListener {
                        dialog.dismiss()
                        config.callback?.onQuitClick()
                    }

                    val context = config.context
                    // The finishing check is repeated on the stored context right before showing,
                    // since showing a dialog on a finishing activity can fail.
                    if (context is Activity && !context.isFinishing) {
                        dialog.show()
                    }
                }
                return
            }

            10 -> {
                // Flipping before saving makes the stored flag and the background both show the
                // new state; e.g. false becomes true, true is saved under switch_state and
                // switch_on is drawn.
                fragment.switchOn = !fragment.switchOn

                PrefsManager.getInstance().putBoolean("switch_state", fragment.switchOn)

                val resourceId =
                    if (fragment.switchOn) R.mipmap.switch_on else R.mipmap.switch_off
                fragment.binding.switchValue.setBackgroundResource(resourceId)
                return
            }

            else -> {
                // Only a status of 1 counts as logged in; without a host activity, nothing
                // happens.
                if (AppHelper.getLoginStatus() != 1) {
                    val activity = fragment.hostActivity
                    if (activity != null) {
                        LoginActivity.launch(activity)
                    }
                }
                return
            }
        }
    }
}
