package app.feedback.permission

import android.content.Context
import com.alibaba.sdk.android.feedback.impl.IPermissionRequestInterrupt
import com.alibaba.sdk.android.feedback.impl.InterruptCallback

/**
 * Asked by the feedback page before it requests a permission (type 0 camera, 1 album, 2 microphone):
 * the user is told what the permission is for and goes on or stops.
 */
class PermissionInterruptCallback(val type: Int) : IPermissionRequestInterrupt {
    override fun interrupt(context: Context, permissionName: String?, permissionDesc: String?, callback: InterruptCallback) {
        showPermissionDialog(context, permissionName, permissionDesc, callback)
    }
}
