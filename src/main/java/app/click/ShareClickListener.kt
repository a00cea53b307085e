/*
 * Builds and shows a share poster for the area ranking screen. A click that passes an 800 ms
 * throttle triggers preShareButton and then runs a share callback. The callback runs at once when
 * storage write permission is already granted, and otherwise after an XXPermissions request. It
 * captures the areaPkRoot layout into the activity's shareBitmap, replaces any showing
 * SharePosterDialog and fills the new one with ranking text from rankList.
 */
package app.click

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.app.activity.AreaRankListActivity
import com.client.service.model.VAreaAllRankItem
import com.selsato.ctds1ds73ru9sa.R
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import app.common.AppHelper
import app.common.PermissionResultCallback
import app.common.ScreenshotUtils
import app.common.ToastUtils
import app.dialog.SharePosterDialog
import app.ui.click.ClickThrottle
import app.util.AdEventListener

/** 分享按钮点击。属主活动为参数。 */
internal class ShareClickListener(private val view: ImageView, private val activity: AreaRankListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        //弹出存储权限 且防止重复点击
        val currentTime = System.currentTimeMillis()
        var lastClickTime = ClickThrottle.getLastClickTime(view)
        // A click within 800 ms of the last recorded one is dropped unless the view is Checkable.
        // For example, a tap at 1000 after one at 500 is ignored.
        if (((currentTime - lastClickTime) > 800 || view is Checkable)) {
            ClickThrottle.setLastClickTime(view, currentTime)
            val iv = view as ImageView
            activity.binding.preShareButton.performClick()
            /** 分享结果 */
            val shareRunnable: (Boolean, Boolean) -> Unit = shareRunnable@{ success, _ ->
                if (success) {
                    val ac = activity
                    var pk_info = ""
                    //有权限
                    AreaRankListActivity.setLoading(ac, false)
                    var content_title = ""
                    val view = ac.binding.areaPkRoot
                    ac.shareBitmap = ScreenshotUtils.captureLayout(ac, view)
                    AreaRankListActivity.setLoading(ac, true)
                    // The poster dialog is not built or shown after this toast.
                    if (ac.shareBitmap == null) {
                        ToastUtils.showToast("分享失败，请您稍后重试")
                        return@shareRunnable
                    }
                    // Any poster dialog already showing is dismissed before a new one replaces it
                    // in shareDialog, so the old one is not left on screen.
                    var shareDialog = ac.shareDialog
                    if (shareDialog != null && shareDialog.isShowing) {
                        shareDialog.dismiss()
                    }
                    ac.shareDialog = SharePosterDialog(ac)
                    try {
                        if (ac.rankList != null) {
                            val fristAreaInfo: VAreaAllRankItem? =
                                ac.rankList!!.province?.currentUser
                            // get(0) throws on an empty list. The catch below passes that to
                            // AdEventListener.onError, and the dialog then receives an empty
                            // pk_info.
                            val firstItme: VAreaAllRankItem? = ac.rankList!!.province?.list?.get(
                                0
                            )
                            // Missing data falls back to "-" for the leading area name and the
                            // user's rank, and to an empty string for the user's area name. For
                            // example, a null rank yields "NO.-".
                            val area_name = firstItme?.adName ?: "-"
                            val us_name = fristAreaInfo?.adName ?: ""
                            val us_rank: Any = fristAreaInfo?.rank ?: "-"
                            pk_info =
                                "当前" + area_name + "排名：<font color=\"#FCF37E\">NO.1</font> " +
                                        "<br>我们" + us_name + "排名：<font color=\"#FCF37E\">NO." + us_rank + "</font>"
                        }
                    } catch (ex: Throwable) {
                        AdEventListener.onError(ex)
                    }

                    content_title = "大家快来猜图大师一起冲榜吧！"
                    ac.shareDialog?.showContent(
                        pk_info,
                        content_title,
                        ac.shareBitmap
                    )
                    ac.shareDialog?.pageName = "地区-排行版"
                    ac.shareDialog?.binding?.posterBg?.setBackgroundResource(R.mipmap.icon_share_bg_03)
                    ac.shareDialog?.show()
                } else {
                    ToastUtils.showToast("请您在授予app存储权限，才能正常使用分享功能")
                }
            }
            if (XXPermissions.isGranted(
                    AppHelper.appContext,
                    Permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                //有权限
                shareRunnable.invoke(true, false)
            } else {
                // PermissionResultCallback wraps the same lambda, so granted and denied results go
                // through one code path.
                XXPermissions.with(activity)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(PermissionResultCallback(shareRunnable))
            }
        }
    }
}
