/*
 * Click listener for the intelligence dialog: it dismisses the dialog, then calls onConfirm on the
 * params' callback if one is set, and type 0 behaves like every other type.
 */
package app.dialog

import android.view.View
import app.dialog.IntelligenceImproveDialog.IntelligenceImproveParams

class DismissClickListener(
    private val dialog: IntelligenceImproveDialog,
    private val params: IntelligenceImproveParams,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> { dialog.dismiss(); params.callback?.onConfirm() }
            else -> { dialog.dismiss(); params.callback?.onConfirm() }
        }
    }
}
