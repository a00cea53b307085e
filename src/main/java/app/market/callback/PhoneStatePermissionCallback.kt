/*
 * Ends the phone-state prompt the same way for a full grant, a partial grant and a denial, since
 * both callbacks go through done().
 */
package app.market.callback

import com.app.market.fragment.HomeMarketFragment
import com.hjq.permissions.OnPermissionCallback

/**
 * Closes the phone-state prompt and refreshes the header, whatever the answer.
 */
class PhoneStatePermissionCallback(private val fragment: HomeMarketFragment) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        done()
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        done()
    }

    private fun done() {
        val dialog = fragment.phoneStateDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        // Cleared even when the dialog was not showing, so the fragment never keeps a reference to
        // a dismissed prompt.
        fragment.phoneStateDialog = null
        HomeMarketFragment.refreshHeader(fragment)
    }
}
