/*
 * Handles clicks on the buttons of LocalUserAgreeDialog. Type 0 calls onQuit and any other type
 * calls onAgree, and the callback runs before the dismiss. A null params or callback just
 * dismisses the dialog.
 */
package app.dialog

import android.view.View
import com.app.dialog.LocalUserAgreeDialog

class ButtonClickListener(
    private val params: LocalUserAgreeDialog.DialogParams?,
    private val dialog: LocalUserAgreeDialog,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val p = params
        when (type) {
            0 -> {
                p?.callback?.onQuit()
                dialog.dismiss()
            }
            else -> {
                p?.callback?.onAgree()
                dialog.dismiss()
            }
        }
    }
}
