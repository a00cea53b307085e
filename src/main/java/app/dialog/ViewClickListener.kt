package app.dialog

import android.view.View

/**
 * Type 1 dismisses; any other type reruns btnConfirm's own click handling.
 */
class ViewClickListener(
    private val dialog: SimulationUserDialog,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            1 -> {
                dialog.dismiss()
            }
            else -> {
                // Every other view forwards its click to the confirm button
                dialog.getBinding().btnConfirm.performClick()
            }
        }
    }

}
