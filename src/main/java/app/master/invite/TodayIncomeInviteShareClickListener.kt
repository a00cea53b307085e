/*
 * Handles the invite-friends button on the today-income screen in the same way as on the pupil
 * list. A throttled click is reported under this page's own event label. A MasterShareAction then
 * either runs at once or waits for fresh share info.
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
import com.app.activity.master.TodayIncomeActivity
import com.app.config.hsreport.ReportEventUtils
import com.client.service.APIRequestManager
import com.client.service.model.VMasterShareInfo

/**
 * 邀请好友
 */
class TodayIncomeInviteShareClickListener(view: TextView, val activity: TodayIncomeActivity) :
    View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - ClickThrottle.getLastClickTime(view) > 800 || view is Checkable) {
            // The click time is stored before any work starts, so a second tap within 800 ms is
            // ignored even while the share-info request is still pending.
            ClickThrottle.setLastClickTime(view, currentClickTime)
            val v = view as TextView
            ReportEventUtils.invite_friend("师徒系统-今日收益页面-邀请好友按钮点击")
            val action = MasterShareAction(activity)
            // Cached share info is reused only when it exists and has a non-empty share URL. In
            // every other case getMasterShareInfo is called and ShareMasterInfoCallback receives
            // the action.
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
