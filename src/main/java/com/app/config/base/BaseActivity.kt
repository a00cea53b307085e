package com.app.config.base

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.selsato.ctds1ds73ru9sa.R

/**
 * The base of the app's screens: a modal loading spinner (layout loading_alert) they show around
 * requests.
 */
open class BaseActivity : AppCompatActivity() {
    private var loadingDialog: Dialog? = null

    fun showLoading() {
        if (isFinishing) return
        val dialog = loadingDialog ?: Dialog(this, R.style.theme_dialog_dark).apply {
            setContentView(R.layout.loading_alert)
            setCancelable(false)
            loadingDialog = this
        }
        dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }
}
