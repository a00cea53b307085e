/*
 * Builds the dialog for each selected picture and keeps it in fragment.helper, which the download
 * callback reads later to close it.
 */
package listener

import android.Manifest
import app.common.AppHelper
import app.common.ImageDownloader
import app.common.ToastUtils
import app.dialog.BigImageDialog
import callback.TextInputCallback
import com.app.market.fragment.IllustratedMarketFragment
import com.hjq.permissions.XXPermissions

/**
 * A tapped 图集 picture opens in the big-image dialog, whose save button downloads it into the
 * gallery when the app may write pictures.
 */
class IllustratedMarketItemListener(private val fragment: IllustratedMarketFragment) : TextInputCallback {

    override fun onIllustrationSelected(imageUrl: String) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // a picture is selected.
        val builder = BigImageDialog.BigImageBuilder(fragment.requireActivity())
        builder.params.imageUrl = imageUrl
        builder.params.callback = object : BigImageDialog.BigImageCallback() {
            override fun onDownload(url: String) {
                // Checks the permission without asking for it; when it is missing, only a toast
                // appears and the dialog stays open.
                if (XXPermissions.isGranted(AppHelper.appContext, Manifest.permission.READ_MEDIA_IMAGES)) {
                    ImageDownloader.downloadImage(url, "图集", false)
                    // Read when the button is pressed, so it closes whichever dialog was stored
                    // last, and only if that dialog is showing.
                    fragment.helper?.let { if (it.isShowing) it.dismiss() }
                } else {
                    ToastUtils.show("用户没有开通读写权限,不能下载图片,需去设置界面开启")
                }
            }

            override fun onCancel() {}
        }
        fragment.helper = builder.build()
    }
}
