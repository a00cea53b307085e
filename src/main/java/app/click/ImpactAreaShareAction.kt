/*
 * Runs with the result of a permission request. Only the first flag is read. When that flag is
 * true, it screenshots the city content area and opens a fresh share poster dialog with the image.
 * Otherwise it asks the user for storage permission.
 */
package app.click

import app.common.ScreenshotUtils
import app.common.ToastUtils
import app.dialog.SharePosterDialog
import com.app.activity.ImpactAreaListActivity
import com.app.activity.ImpactProvinceListActivity
import com.selsato.ctds1ds73ru9sa.R

/**
 * 分享图片实现方法
 */
class ImpactAreaShareAction(private val activity: ImpactAreaListActivity) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(aBoolean: Boolean, aBoolean2: Boolean) {
        if (aBoolean) {
            // Controls are hidden only during the capture, so they are left out of the shared
            // image, and then shown again.
            activity.setControlsVisible(false)
            activity.shareBitmap = ScreenshotUtils.captureLayout(activity, activity.binding.cityContent)
            activity.setControlsVisible(true)
            // A failed capture only shows a toast. The dialog still opens, with a null bitmap.
            if (activity.shareBitmap == null) {
                ToastUtils.show("分享失败，请您稍后重试")
            }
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
            activity.shareDialog?.pageName = "冲榜排名页面-区"
            activity.shareDialog?.binding?.posterBg?.setBackgroundResource(R.mipmap.icon_share_bg_02)
            activity.shareDialog?.show()
        } else {
            ToastUtils.show("请您在授予app存储权限，才能正常使用分享功能")
        }
    }
}
