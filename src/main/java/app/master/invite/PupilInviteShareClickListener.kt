/*
 * Handles the invite-friends button on the pupil list screen. A click that passes the throttle is
 * reported and then starts a MasterShareAction. If the share info cached on AppHelper is missing
 * or has an empty share URL, the info is fetched first and the action is handed to
 * ShareMasterInfoCallback. Otherwise the action runs at once.
 */
package app.master.invite

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.ui.click.ClickThrottle
import app.common.AppHelper
import app.common.MasterShareAction
import app.common.ShareMasterInfoCallback
import com.app.activity.master.PupilListActivity
import com.app.config.hsreport.ReportEventUtils
import com.client.service.APIRequestManager
import com.client.service.model.VMasterShareInfo

/**
 * 邀请好友
 */
class PupilInviteShareClickListener(view: TextView, val activity: PupilListActivity) :
    View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // A click within 800 ms of the last click recorded for this view is dropped. For example,
        // a click 500 ms later is ignored and one 900 ms later passes. Checkable views skip the
        // throttle.
        if (currentClickTime - ClickThrottle.getLastClickTime(view) > 800 || view is Checkable) {
            ClickThrottle.setLastClickTime(view, currentClickTime)
            val v = view as TextView
            ReportEventUtils.invite_friend("师徒系统-徒弟列表页面-邀请好友按钮点击")
            val action = MasterShareAction(activity)
            val vMasterShareInfo: VMasterShareInfo? = AppHelper.masterShareInfo
            if (vMasterShareInfo == null) {
                APIRequestManager.getInstance()
                    .getMasterShareInfo(ShareMasterInfoCallback(action))
            } else if (TextUtils.isEmpty(vMasterShareInfo.getShareUrl())) {
                APIRequestManager.getInstance()
                    .getMasterShareInfo(ShareMasterInfoCallback(action))
            } else {
                action.invoke()
            }
        }
    }
}
