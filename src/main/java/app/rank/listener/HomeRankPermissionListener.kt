/*
 * Handles the phone-state permission result. In both cases the phone-state popup is dismissed and
 * cleared, then user info is refreshed, so the header updates whether or not permission was given.
 * A partial grant takes the same path as a full grant.
 */
package app.rank.listener

import com.app.rank.fragment.HomeRankFragment
import com.hjq.permissions.OnPermissionCallback

// 首页权限回调监听器：关闭提示弹窗后刷新头部。
class HomeRankPermissionListener(private val fragment: HomeRankFragment) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        val dialog = fragment.phoneStatePopup
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            fragment.phoneStatePopup = null
        }
        if (!all) {
            permissions.toString()
        }
        HomeRankFragment.refreshUserInfo(fragment)
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        val dialog = fragment.phoneStatePopup
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            fragment.phoneStatePopup = null
        }
        HomeRankFragment.refreshUserInfo(fragment)
    }
}
