/*
 * Permission-request callback. Whether the request is granted or denied, it first dismisses and
 * clears the fragment's permission dialog if that dialog is showing. On a permanent denial, it
 * also shows a toast.
 */
package app.rank.listener

import com.app.rank.fragment.NoIllustratedRankFragment
import com.hjq.permissions.OnPermissionCallback
import app.common.ToastUtils

class NoIllustratedPermissionCallback(
    private val fragment: NoIllustratedRankFragment,
) : OnPermissionCallback {
    override fun onGranted(
        permissions: List<String>,
        allGranted: Boolean,
    ) {
        // The field is cleared only when the dialog was showing; a hidden dialog stays referenced.
        fragment.permissionDialog?.takeIf { it.isShowing }?.let {
            it.dismiss()
            fragment.permissionDialog = null
        }
        if (!allGranted) {
            permissions.toString()
        }
    }

    override fun onDenied(
        permissions: List<String>,
        doNotAskAgain: Boolean,
    ) {

        fragment.permissionDialog?.takeIf { it.isShowing }?.let {
            it.dismiss()
            fragment.permissionDialog = null
        }
        if (doNotAskAgain) {
            ToastUtils.showToast("被永久拒绝授权，请手动授予图片读取权限")
        }
    }
}
