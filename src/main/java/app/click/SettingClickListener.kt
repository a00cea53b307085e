/*
 * Handles settings-screen clicks by mode: 0 closes the activity, 1 opens UserLinkActivity with the
 * user agreement page, and any other mode opens it with the privacy policy page.
 */
package app.click

import android.content.Intent
import android.view.View
import com.app.activity.SettingActivity
import com.app.activity.UserLinkActivity

/** 设置页（协议/隐私）点击。属主活动为参数。 */
internal class SettingClickListener(private val activity: SettingActivity, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                activity.finish()
            }

            1 -> {
                val intent = Intent(activity, UserLinkActivity::class.java)
                // The page address is passed as a String extra under UserLinkActivity.KEY_URL, and
                // the other branch uses the same key.
                intent.putExtra(UserLinkActivity.KEY_URL, "https://rule.vendor.example/ct/agreement_user.html")
                activity.startActivity(intent)
            }

            else -> {
                val intent = Intent(activity, UserLinkActivity::class.java)
                intent.putExtra(UserLinkActivity.KEY_URL, "https://rule.vendor.example/ct/agreement_policy.html")
                activity.startActivity(intent)
            }
        }
    }
}
