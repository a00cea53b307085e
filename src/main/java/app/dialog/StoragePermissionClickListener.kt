/*
 * Handles a click on an image in the billboard list dialog, using the same 800 ms ClickThrottle as
 * other views. With a live activity it runs ShareAction at once if WRITE_EXTERNAL_STORAGE is
 * already granted. Otherwise it asks XXPermissions for that permission and hands the result to
 * ShareAction through PermissionResultCallback.
 */
package app.dialog

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.AppHelper
import app.common.PermissionResultCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import app.ui.click.ClickThrottle

class StoragePermissionClickListener(
    private val view: ImageView,
    private val owner: BillboardListDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        val last = ClickThrottle.getLastClickTime(view)
        // ignore repeated clicks within 800 ms
        if ((current - last) > 800 || view is Checkable) {
            ClickThrottle.setLastClickTime(view, current)

            val ctx = owner.activity
            // The timestamp is already stored, so a click that returns here still counts for the
            // throttle.
            if (ctx == null || ctx.isFinishing()) {
                return
            }

            val activity = owner.activity!!

            val action = ShareAction(owner)
            // The grant check uses the application context, while the request needs the activity.
            val permission = XXPermissions.isGranted(AppHelper.appContext, Permission.WRITE_EXTERNAL_STORAGE)
            if (permission) {
                action.invoke(true, false)
            } else {
                val requester = XXPermissions.with(activity)
                val request = requester.apply {
                    this.permission(Permission.WRITE_EXTERNAL_STORAGE)
                }
                val callback = PermissionResultCallback(action)
                request.request(callback)
            }
        }

    }
}
