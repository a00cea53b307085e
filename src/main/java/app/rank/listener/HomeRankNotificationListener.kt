/*
 * Saves the current time under per_notification_state_time after every notification permission
 * answer, whether granted or denied; the notification is shown only when all requested permissions
 * were granted.
 */
package app.rank.listener

import com.app.rank.fragment.HomeRankFragment
import com.hjq.permissions.OnPermissionCallback
import app.prefs.PrefsManager

// 通知权限申请回调：记录申请时间，全部授予后显示通知。
class HomeRankNotificationListener(private val fragment: HomeRankFragment) : OnPermissionCallback {
    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        super.onDenied(permissions, never)
        PrefsManager.getInstance().putLong(System.currentTimeMillis(), "per_notification_state_time")
    }

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        PrefsManager.getInstance().putLong(System.currentTimeMillis(), "per_notification_state_time")
        if (all) {
            fragment.showNotification("5")
        }
    }
}
