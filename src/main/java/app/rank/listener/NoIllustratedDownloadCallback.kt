/*
 * Download callback for the big-image dialog on the no-illustrated screen. With image-reading
 * permission, it starts the download and closes the fragment's stateHolder dialog when it is
 * showing; otherwise it shows a toast.
 */
package app.rank.listener

import android.Manifest
import com.app.rank.fragment.NoIllustratedRankFragment
import com.hjq.permissions.XXPermissions
import app.common.AppHelper
import app.common.ImageDownloader
import app.common.ToastUtils
import app.dialog.RankBigImageDialog

class NoIllustratedDownloadCallback(
    private val fragment: NoIllustratedRankFragment,
) : RankBigImageDialog.AdCallback() {

    override fun onResult(
        model: String,
        flag: Boolean,
    ) {

        if (XXPermissions.isGranted(AppHelper.appContext, Manifest.permission.READ_MEDIA_IMAGES)) {
            // Unlike the other download callbacks, this one passes null for the second and third
            // arguments, so the dialog's flag is ignored.
            ImageDownloader.downloadImage(model, null, null)
            fragment.stateHolder?.takeIf { it.isShowing }?.dismiss()
        } else {
            ToastUtils.showToast("用户没有开通读写权限,不能下载图片,需去设置界面开启")
        }
    }

    override fun onCancel() {}
}
