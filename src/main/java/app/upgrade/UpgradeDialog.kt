/*
 * A centered, full-width dialog that can't be dismissed by back or outside touch, showing the
 * upgrade notes from an mPaaS check result. The constructor sets up the window and view binding.
 * showUpgrade then fills the text and button listeners from the result and shows the dialog. The
 * Builder passes the result's values to the update button's listener.
 */
package app.upgrade

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import app.dialog.DialogClickListener2
import app.download.DialogClickListener
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogUpdateBinding

/**
 * The upgrade prompt. Callers make one on their Activity (manual: the user asked for the check)
 * and hand it to UpgradeManager.checkUpgrade, which shows it when a newer version exists.
 */
class UpgradeDialog(private val owner: Context, val manual: Boolean = false) :
    Dialog(owner, R.style.theme_dialog_dark) {

    val binding: DialogUpdateBinding

    init {
        // Window features must be requested before setContentView, so this call has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only the buttons close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogUpdateBinding.inflate(LayoutInflater.from(owner))
        setContentView(binding.root)
        window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Assigning the attributes back is what applies the new width and gravity to the
            // window.
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    class Builder {
        var context: Context? = null
        var message: String? = null
        var forceUpdate: Boolean = false
        var upgradeRes: ClientUpgradeRes? = null
    }

    /**
     * Fills the prompt from the check's answer and shows it. Cancelling a forced update runs
     * forceExitCallback.
     */
    fun showUpgrade(clientUpgradeRes: ClientUpgradeRes?, forceExitCallback: MPUpgrade.ForceExitCallback?) {
        val builder = Builder()
        builder.context = owner
        builder.message = clientUpgradeRes?.guideMemo
        // Status 206 or 203 makes the update forced; any other status, or a null result, leaves it
        // optional.
        builder.forceUpdate = if (clientUpgradeRes?.resultStatus != 206) clientUpgradeRes?.resultStatus == 203 else true
        builder.upgradeRes = clientUpgradeRes
        val upgradeDialog = this
        // A null guideMemo shows empty text rather than failing.
        upgradeDialog.binding.tvContent.setText(Html.fromHtml(builder.message ?: ""))
        upgradeDialog.binding.btnUpdate.setOnClickListener(DialogClickListener2(8, upgradeDialog, builder))
        upgradeDialog.binding.btnCancel.setOnClickListener(DialogClickListener(upgradeDialog, 0))
        upgradeDialog.binding.ivClose.setOnClickListener(DialogClickListener(upgradeDialog, 1))
        // 8 and 0 are View.GONE and View.VISIBLE, so a forced update hides the close icon.
        upgradeDialog.binding.ivClose.setVisibility(if (builder.forceUpdate) 8 else 0)
        if (builder.forceUpdate) {
            // The cancel listener is set only for forced updates, so cancelling an optional prompt
            // runs nothing.
            upgradeDialog.setOnCancelListener { forceExitCallback?.onExit() }
        }

        val context2 = builder.context
        // Only an Activity context gets the dialog shown; any other context leaves it hidden.
        if (context2 is Activity) {
            upgradeDialog.show()
        }
    }
}
