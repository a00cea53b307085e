/*
 * Result callback for the big-image dialog on the illustrated rank screen. If image-reading
 * permission is already granted, it downloads the chosen image and closes the fragment's refresher
 * dialog; otherwise it shows a toast.
 */
package app.rank.listener

import android.Manifest
import com.app.rank.fragment.IllustratedRankFragment
import com.hjq.permissions.XXPermissions
import app.common.AppHelper
import app.common.ImageDownloader
import app.common.ToastUtils
import app.dialog.RankBigImageDialog

class IllustratedDownloadCallback(
    private val fragment: IllustratedRankFragment,
) : RankBigImageDialog.AdCallback() {

    override fun onResult(
        model: String,
        flag: Boolean,
    ) {
        // The permission is only checked here, never requested, so a user without it sees the
        // toast and the dialog stays open.
        if (XXPermissions.isGranted(AppHelper.appContext, Manifest.permission.READ_MEDIA_IMAGES)) {
            ImageDownloader.downloadImage(model, "图集", flag)
            val dialog = fragment.refresher
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } else {
            ToastUtils.showToast("用户没有开通读写权限,不能下载图片,需去设置界面开启")
        }
    }

    override fun onCancel() {}
}
