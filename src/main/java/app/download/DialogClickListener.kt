package app.download

import android.view.View

// 0 closes the dialog, any other value forwards the click to the confirm button
class DialogClickListener(
    private val dialog: UpgradeDialog, private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                dialog.dismiss()
            }

            else -> {
                // performClick runs the confirm button's own listener, so this path shares its
                // handling.
                dialog.binding.confirmButton.performClick()
            }
        }
    }
}
