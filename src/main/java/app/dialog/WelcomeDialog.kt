/*
 * Builds a full-screen, non-cancellable welcome dialog from dialog_welcome_user and wires its
 * agreement links and its agree and quit buttons. The constructor inflates the layout, requires
 * each listed child view and builds the binding from four of them. It then adjusts the window.
 * Builder holds an Options with the context and callback. create() attaches the link and button
 * listeners and shows the dialog only when the context is a non-finishing Activity. Every listener
 * shares that one Options instance, so a callback set after create() is still seen.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogWelcomeUserBinding

/**
 * Throws NullPointerException naming the resource when the id is absent, so a layout without that
 * view fails during construction.
 */
private fun <T : View> View.findRequiredView(id: Int): T =
    ViewBindings.findChildViewById(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

class WelcomeDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogWelcomeUserBinding

    init {
        // requestWindowFeature has to come before setContentView, which is why it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Neither outside taps nor back dismiss the dialog, so only the button listeners close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_welcome_user, null)
        // every view of the layout must exist, even those the binding does not keep
        val bindAgreeAndTv = view.findRequiredView<TextView>(R.id.bind_agree_and_tv)
        val userPrivacyTv = view.findRequiredView<TextView>(R.id.bind_agree_privacy_tv)
        val bindserAgreementTv = view.findRequiredView<TextView>(R.id.bind_agree_user_tv)
        val dialogWelcomeHintOne = view.findRequiredView<TextView>(R.id.dialog_welcome_hint_one)
        val dialogWelcomeQuit = view.findRequiredView<TextView>(R.id.dialog_welcome_quit)
        val dialogWelcomeSure = view.findRequiredView<TextView>(R.id.dialog_welcome_sure)
        val title = view.findRequiredView<TextView>(R.id.title)
        val viewBg = view.findRequiredView<View>(R.id.view_bg)
        // The binding keeps the root, the privacy and user links and the quit and sure buttons;
        // the other looked-up views are only checked for presence.
        binding = DialogWelcomeUserBinding(
            view as ConstraintLayout,
            userPrivacyTv,
            bindserAgreementTv,
            dialogWelcomeQuit,
            dialogWelcomeSure
        )
        setContentView(binding.root)
        val window = window
        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Only width and gravity are changed; height keeps the window's existing value.
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            window.attributes = lp
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    class Builder(context: Context) {
        @JvmField
        val state: Options = Options()

        init {
            state.context = context
        }

        fun create(): WelcomeDialog {
            val options = this.state
            // Throws if state.context was reset to null after the Builder was constructed.
            val context = options.context!!
            val dialog = WelcomeDialog(context)
            dialog.apply {
                val binding = binding
                // Link listeners get index 0 for the user agreement and 1 for privacy; button
                // listeners get 0 for sure and 1 for quit.
                binding.bindAgreeUserTv.setOnClickListener(
                    DialogActionClickListener(options, 0)
                )
                binding.bindAgreePrivacyTv.setOnClickListener(
                    DialogActionClickListener(options, 1)
                )
                binding.dialogWelcomeSure.setOnClickListener(
                    WelcomeButtonClickListener(options, dialog, 0)
                )
                binding.dialogWelcomeQuit.setOnClickListener(
                    WelcomeButtonClickListener(options, dialog, 1)
                )

                // With a non-Activity context the dialog is returned without being shown, and the
                // caller must call show().
                if (options.context is Activity) {
                    val ctx = options.context as Activity

                    val isFinishing = ctx.isFinishing
                    if (!isFinishing) {
                        dialog.show()
                    }
                }
            }
            return dialog
        }
    }

    class Options {

        var context: Context? = null
        @JvmField
        var callback: WelcomeCallback? = null
    }

    // onShown and onDismissed default to no-ops, so a subclass must implement only onQuit and
    // onAgree.
    abstract class WelcomeCallback {

        abstract fun onQuit()
        abstract fun onAgree()
        open fun onShown() {}
        open fun onDismissed() {}
    }
}
