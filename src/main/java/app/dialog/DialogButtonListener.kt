/*
 * Handles the quit-app dialog's buttons: index 0 dismisses and calls onCancel, any other index
 * dismisses and calls onConfirm; a null options or callback skips the call.
 */
package app.dialog

import android.view.View

class DialogButtonListener(
    private val dialog: QuitAppDialog,
    private val options: QuitAppDialog.QuitAppParams?,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (index == 0) {
            dialog.dismiss()
            options?.callback?.onCancel()
        } else {
            dialog.dismiss()
            options?.callback?.onConfirm()
        }
    }
}
