/*
 * Handles the invite-friend tap on the master home screen. After passing the shared tap throttle,
 * it reports a click event and then runs a MasterShareAction. The action runs at once when a share
 * URL is already cached. Otherwise it is handed to ShareMasterInfoCallback while the share info is
 * requested.
 */
package app.master.invite

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.AppHelper
import app.common.MasterShareAction
import app.common.ShareMasterInfoCallback
import com.app.activity.master.MasterHomeActivity
import com.app.config.hsreport.ReportEventUtils
import com.client.service.APIRequestManager
import app.ui.click.ClickThrottle

class InviteFriendClickListener(view: TextView, val activity: MasterHomeActivity) :
    View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 800 ms; checkable views are always handled.
        if (currentTimeMillis - ClickThrottle.getLastClickTime(view) > 800 || view is Checkable) {
            ClickThrottle.setLastClickTime(view, currentTimeMillis)
            // The event is reported only for accepted taps, so throttled taps send nothing.
            ReportEventUtils.invite_friend("师徒系统-首页-邀请好友按钮点击")
            MasterShareAction(activity).let {
                // Load the share info first when no share URL is cached yet.
                if (AppHelper.masterShareInfo?.shareUrl.isNullOrEmpty()) {
                    // The action is not invoked here directly; it is passed into the callback for
                    // this request.
                    APIRequestManager.getInstance().getMasterShareInfo(ShareMasterInfoCallback(it))
                } else {
                    it.invoke()
                }
            }
        }
    }



}
