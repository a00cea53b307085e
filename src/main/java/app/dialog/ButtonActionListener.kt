/*
 * Handles clicks on RankBigImageDialog's two download buttons: index 0 is the normal download, and
 * any other index is the high-definition one. A click does nothing unless the activity is present
 * and not finishing. Otherwise it reports the matching event, but only when both tracking strings
 * are non-null, then sets manager.clicked and calls checkPermissionAndShow with the same HD flag.
 */
package app.dialog

import android.app.Activity
import android.view.View
import com.app.config.hsreport.ReportEventUtils

class ButtonActionListener(
    private val activity: Activity?,
    private val trackingId: String?,
    private val trackingDesc: String?,
    private val manager: RankBigImageDialog,
    private val params: RankBigImageDialog.AdParams,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {  // 下载按钮
                if (activity != null && !activity.isFinishing) {
                    if (trackingId != null && trackingDesc != null) {
                        ReportEventUtils.download_click(trackingId, trackingDesc)
                    }
                    // clicked is set before the permission check, so the manager sees the choice
                    // while checkPermissionAndShow runs.
                    manager.clicked = false
                    manager.checkPermissionAndShow(activity, params, false)
                }
            }
            else -> {  // 高清下载
                if (activity != null && !activity.isFinishing) {
                    if (trackingId != null && trackingDesc != null) {
                        ReportEventUtils.hddownload_click(trackingId, trackingDesc)
                    }
                    manager.clicked = true
                    manager.checkPermissionAndShow(activity, params, true)
                }
            }
        }
    }
}
