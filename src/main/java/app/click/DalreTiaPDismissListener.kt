/*
 * Forwards any dismissal of the dialog it is attached to into the activity's onRewardDialogDismiss
 * callback.
 */
package app.click

import android.content.DialogInterface
import com.app.activity.DalreTiaPActivity

class DalreTiaPDismissListener(private val activity: DalreTiaPActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.onRewardDialogDismiss()
    }
}
