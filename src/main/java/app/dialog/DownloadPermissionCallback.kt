/*
 * Receives the permission result for an image download started from RankBigImageDialog. Both paths
 * first close the owner's permission dialog. A full grant continues to the reward video when
 * hdDownload is set, and to the interstitial otherwise. A refusal shows a toast and reports a
 * failure event of the matching kind.
 */
package app.dialog

import app.common.ToastUtils
import app.dialog.RankBigImageDialog.AdParams
import com.app.config.hsreport.ReportEventUtils
import com.hjq.permissions.OnPermissionCallback

class DownloadPermissionCallback(
    private val owner: RankBigImageDialog,
    private val hdDownload: Boolean,
    private val params: AdParams?
) : OnPermissionCallback {
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        // The dialog is dismissed and cleared only if it is showing; a hidden one stays
        // referenced.
        owner.permissionDialog?.let { if (it.isShowing) { it.dismiss(); owner.permissionDialog = null } }
        // A denial that may still be asked again only closes the permission dialog.
        if (doNotAskAgain) {
            ToastUtils.show("被永久拒绝授权，请手动授予图片读取权限")
            params?.let { p ->
                if (!p.title.isNullOrEmpty() && p.imageUrl != null) {
                    val title = p.title!!
                    val url = p.imageUrl!!
                    if (hdDownload) ReportEventUtils.hddownload_fail(title, url, "被永久拒绝授权") else ReportEventUtils.download_fail(title, url, "被永久拒绝授权")
                }
            }
        }
    }

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        owner.permissionDialog?.let { if (it.isShowing) { it.dismiss(); owner.permissionDialog = null } }
        // A partial grant counts as a failure.
        if (allGranted) {
            if (hdDownload) owner.showRewardVideo(params) else owner.loadInterstitial(params)
        } else {
            permissions.toString()
            ToastUtils.show("无法正常使用图片下载功能")
            params?.let { p ->
                if (!p.title.isNullOrEmpty() && p.imageUrl != null) {
                    val title = p.title!!
                    val url = p.imageUrl!!
                    if (hdDownload) ReportEventUtils.hddownload_fail(title, url, "未打开权限") else ReportEventUtils.download_fail(title, url, "未打开权限")
                }
            }
        }
    }
}
