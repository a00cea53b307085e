package com.app.dialog

import android.app.Activity
import android.app.Dialog
import app.dialog.ButtonClickListener
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogLocalUserAgreeBinding

/**
 * The user agreement and privacy policy, with 放弃 and 接受. 接受 runs the callback's onQuit (the
 * listeners store the agreement there: the dialog is left by accepting) and 放弃 runs onAgree (the
 * splash's listener closes the app there).
 */
class LocalUserAgreeDialog(activity: Activity, params: DialogParams) : Dialog(activity, R.style.theme_dialog_dark) {
    val binding: DialogLocalUserAgreeBinding = DialogLocalUserAgreeBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.textView4.setOnClickListener(ButtonClickListener(params, this, 0))
        binding.textView3.setOnClickListener(ButtonClickListener(params, this, 1))
    }

    class Builder(private val activity: Activity) {
        @JvmField
        val params = DialogParams()

        fun show(): LocalUserAgreeDialog {
            val dialog = LocalUserAgreeDialog(activity, params)
            if (!activity.isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }

    class DialogParams {
        @JvmField
        var callback: AgreeCallback? = null
    }

    abstract class AgreeCallback {
        abstract fun onQuit()
        abstract fun onAgree()
    }
}
