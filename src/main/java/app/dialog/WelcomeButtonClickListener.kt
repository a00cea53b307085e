/*
 * Handles the welcome dialog's buttons: index 0 calls onAgree, any other index calls onQuit, each
 * before dismissing, so the callback runs while the dialog is still open.
 */
package app.dialog

import android.view.View

class WelcomeButtonClickListener(
    private val holder: WelcomeDialog.Options?,
    private val dialog: WelcomeDialog,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                holder?.callback?.onAgree()
                dialog.dismiss()
            }

            else -> {
                holder?.callback?.onQuit()
                dialog.dismiss()
            }
        }
    }
}
