/*
 * Reacts to a two-flag callback for sharing the province ranking. A true first flag screenshots
 * the ranking content and opens a share poster dialog with it, and a false one shows a toast
 * asking for storage permission.
 */
package app.click

import app.common.ScreenshotUtils
import app.common.ToastUtils
import app.dialog.SharePosterDialog
import com.app.activity.ImpactProvinceListActivity
import com.selsato.ctds1ds73ru9sa.R

class ImpactShareCallback(val activity: ImpactProvinceListActivity) : (Boolean, Boolean) -> Unit {
    override fun invoke(t: Boolean, u: Boolean) {
        if (t) {
            // Views toggled by setViewsVisible are hidden only for the capture, which keeps them
            // out of the shared image.
            ImpactProvinceListActivity.setViewsVisible(activity,false)
            activity.shareBitmap = ScreenshotUtils.captureLayout(activity, activity.binding.proviceContent)
            ImpactProvinceListActivity.setViewsVisible(activity,true)
            if (activity.shareBitmap == null) {
                ToastUtils.show("分享失败，请您稍后重试")
            }
            // A dialog still showing from an earlier share is dismissed before it is replaced.
            if (activity.shareDialog?.let { it.isShowing()} == true) {
                activity.shareDialog?.let { it.dismiss()}
            }
            activity.shareDialog = SharePosterDialog(activity)
            activity.shareDialog?.let { it.showContent(ImpactProvinceListActivity.shareTitle, "大家快来猜图大师一起冲榜吧", activity.shareBitmap) }
            activity.shareDialog?.let { it.pageName = "冲榜排名页面-省" }
            activity.shareDialog?.binding?.posterBg?.setBackgroundResource(R.mipmap.icon_share_bg_02)
            activity.shareDialog?.show()
        } else {

            ToastUtils.show("请您在授予app存储权限，才能正常使用分享功能")
        }
    }
}
