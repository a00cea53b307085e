package app.download

import android.view.View
import app.upgrade.UpgradeDialog

// 0 cancels the dialog, any other value forwards the click to the cancel button
class DialogClickListener(
    private val dialog: UpgradeDialog, private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                // cancel, not only dismiss: a forced update's cancel listener closes the app
                dialog.cancel()
            }

            else -> {
                // performClick runs the cancel button's own listener, so this path shares its
                // handling.
                dialog.binding.btnCancel.performClick()
            }
        }
    }
}
