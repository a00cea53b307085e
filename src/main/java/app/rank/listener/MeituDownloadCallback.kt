/*
 * Download callback for the Meitu big-image dialog. With image-reading permission, it downloads
 * the chosen image with the dialog's flag and closes the fragment's stateHolder dialog if it is
 * showing; without permission, it shows a toast.
 */
package app.rank.listener

import android.Manifest
import com.app.rank.fragment.MeituRankFragment
import com.hjq.permissions.XXPermissions
import app.common.AppHelper
import app.common.ImageDownloader
import app.common.ToastUtils
import app.dialog.RankBigImageDialog

class MeituDownloadCallback(
    private val fragment: MeituRankFragment,
) : RankBigImageDialog.AdCallback() {

    override fun onResult(
        model: String,
        flag: Boolean,
    ) {

        if (XXPermissions.isGranted(AppHelper.appContext, Manifest.permission.READ_MEDIA_IMAGES)) {
            ImageDownloader.downloadImage(model, "美图", flag)
            fragment.stateHolder?.takeIf { it.isShowing }?.dismiss()
        } else {
            ToastUtils.showToast("用户没有开通读写权限,不能下载图片,需去设置界面开启")
        }
    }

    override fun onCancel() {}
}
