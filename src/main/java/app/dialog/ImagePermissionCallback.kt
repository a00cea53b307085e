/*
 * Receives the permission result for a BigImageDialog download. Either outcome first dismisses and
 * clears the dialog's loadingDialog. A full grant passes imageUrl to params.callback.onDownload; a
 * partial grant, or a permanent denial, shows a toast.
 */
package app.dialog

import app.common.ToastUtils
import com.hjq.permissions.OnPermissionCallback

/**
 * 引导用户完成授权图册访问权限
 */
class ImagePermissionCallback(
    private val dialog: BigImageDialog,
    private val params: BigImageDialog.BigImageParams?,
    private val imageUrl: String
)   : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (dialog.loadingDialog?.isShowing == true) {
            dialog.loadingDialog?.dismiss()
            dialog.loadingDialog = null
        }
        if (all) {
            params?.callback?.onDownload(imageUrl)
        } else {
            permissions.toString()
            ToastUtils.showToast("无法正常使用图片下载功能")
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        if (dialog.loadingDialog?.isShowing == true) {
            dialog.loadingDialog?.dismiss()
            dialog.loadingDialog = null
        }
        // A denial that is not permanent closes the loading dialog and shows nothing.
        if (never) {
            ToastUtils.showToast("被永久拒绝授权，请手动授予图片读取权限")
        }
    }
}
