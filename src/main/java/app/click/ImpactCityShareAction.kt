/*
 * Handles the storage-permission result on the city ranking page. On a grant, it captures the city
 * content with the page's controls hidden and shows it as a share poster; otherwise it only shows
 * a toast. It reads and writes the activity's shareBitmap and shareDialog, so the activity keeps
 * the dialog between calls.
 */
package app.click

import app.common.ScreenshotUtils
import app.common.ToastUtils
import app.dialog.SharePosterDialog
import com.app.activity.ImpactCityListActivity
import com.app.activity.ImpactProvinceListActivity
import com.selsato.ctds1ds73ru9sa.R

/**
 * Shares the city list as a poster once storage may be written (the first flag); else a toast.
 */
class ImpactCityShareAction(private val activity: ImpactCityListActivity) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(granted: Boolean, doNotAskAgain: Boolean) {
        if (granted) {
            // Controls are hidden only for the capture, so they stay out of the poster.
            activity.setControlsVisible(false)
            activity.shareBitmap = ScreenshotUtils.captureLayout(activity, activity.binding.cityContent)
            activity.setControlsVisible(true)
            // An earlier dialog still showing is dismissed before a new one takes its place in the
            // activity.
            activity.shareDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            activity.shareDialog = SharePosterDialog(activity)
            activity.shareDialog?.showContent(
                ImpactProvinceListActivity.shareTitle,
                "大家快来猜图大师一起冲榜吧",
                activity.shareBitmap
            )
            activity.shareDialog?.pageName = "冲榜排名页面-市"
            activity.shareDialog?.binding?.posterBg?.setBackgroundResource(R.mipmap.icon_share_bg_02)
            activity.shareDialog?.show()
        } else {
            ToastUtils.show("请您在授予app存储权限，才能正常使用分享功能")
        }
    }
}
