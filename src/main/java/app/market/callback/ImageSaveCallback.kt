/*
 * Handles the download button of the large-image dialog. With the media-images permission granted,
 * it downloads the image and closes the fragment's dialog if it is still showing; otherwise it
 * shows a toast asking the user to enable access in settings.
 */
package app.market.callback

import android.Manifest
import app.common.AppHelper
import app.common.ImageDownloader
import app.common.ToastUtils
import app.dialog.BigImageDialog
import com.app.market.fragment.MeituMarketFragment
import com.hjq.permissions.XXPermissions

class ImageSaveCallback(private val fragment: MeituMarketFragment) : BigImageDialog.BigImageCallback() {

    override fun onDownload(imageUrl: String) {
        val context = AppHelper.appContext
        // The permission is only checked here, not requested.
        val isPermissionEnabled = XXPermissions.isGranted(
            context,
            Manifest.permission.READ_MEDIA_IMAGES
        )

        if (isPermissionEnabled) {
            ImageDownloader.downloadImage(imageUrl, "美图", false)
            fragment.helper?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        } else {
            ToastUtils.show("用户没有开通读写权限,不能下载图片,需去设置界面开启")
        }
    }

    /**
     * Cancelling needs no action.
     */
    override fun onCancel() {
    }
}
