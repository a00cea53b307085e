/*
 * Shows a full-screen dialog, which the user can't cancel, offering to bind an account;
 * BindDialogBuilder creates and wires it. The caller sets params.callback and then calls show().
 * show() builds the dialog for params.activity, attaches a DialogClickListener to the bind button
 * and a close handler to the quit button, and shows the dialog only while the activity is not
 * finishing. Each time it is shown, a page view is recorded. AuthResultListener reports the
 * outcome through the same callback in these params.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.app.config.hsreport.ReportEventUtils
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogNewUserAliBinding
import kotlin.jvm.internal.Ref

class NewUserAliDialog(context: Activity) : Dialog(context, R.style.theme_dialog_dark) {
    lateinit var binding: DialogNewUserAliBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Neither the back key nor an outside tap closes the dialog; only the buttons wired in
        // show() do.
        setCancelable(false)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_new_user_ali, null)
        binding = DialogNewUserAliBinding.bind(contentView)
        setContentView(contentView)
        window?.run {
            addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN and
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // The window attributes are stretched to full screen and then assigned back so that
            // the changes take effect.
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }.also {
                attributes = it
                setWindowAnimations(android.R.style.Animation_Dialog)
            }
        }
    }


    data class BindDialogParams(
        @JvmField var callback: BindCallback? = null,
        var activity: Activity? = null
    )


    class BindDialogBuilder(context: Activity) {
        @JvmField
        val params: BindDialogParams =
            BindDialogParams(activity = context)

        fun show() {
            // params.activity must not be null here, because a null activity throws before the
            // finishing check below.
            val dialog = NewUserAliDialog(params.activity!!)
            val activityRef = Ref.ObjectRef<Any>()
            activityRef.element = params.activity
            // DialogClickListener gets the dialog, the activity wrapped in a Ref.ObjectRef, these
            // params and the value 2.
            dialog.binding.dialogBindingAli.setOnClickListener(
                DialogClickListener(dialog, activityRef, params, 2)
            )
            dialog.binding.dialogQuitAli.setOnClickListener {
                // The dialog is dismissed first, then onClose is called, but only if a callback
                // was set.
                dialog.dismiss()
                params.callback?.onClose()
            }
            if (params.activity != null && !params.activity!!.isFinishing) {
                dialog.show()
                ReportEventUtils.page_view(
                    "新人-绑定阿里",
                    "MainActivity"
                )
            }
        }
    }

    abstract class BindCallback {
        abstract fun onSuccess(code: String?)
        abstract fun onFailure()
        abstract fun onClose()
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }


}
