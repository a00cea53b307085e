/*
 * A full-screen dialog that cannot be cancelled. It inflates its hint layout by hand, checks that
 * every required child view exists, and wraps the root and the two buttons in
 * DialogQuitLoginHintBinding before setting it as content. The window is then sized to full width
 * and centered. DialogConfig and DialogCallback are small holder types for a context and for quit
 * and sure handlers.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogQuitLoginHintBinding

@SuppressLint("NonConstantResourceId")
class QuitLoginDialog : Dialog {

    /**
     * Assigned in the constructor before setContentView, so it is set once construction returns.
     */
    lateinit var binding: DialogQuitLoginHintBinding

    @SuppressLint("InflateParams")
    constructor(context: Context) : super(context, R.style.theme_dialog_dark) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Neither touches outside the dialog nor the back key close it, so only an explicit
        // dismiss does.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Inflated with a null parent, so the layout's own root size is not applied. The window
        // attributes below set the width instead.
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_quit_login_hint, null)
        // Builds the error for the first required child view that is missing from the layout
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
        val quitButton = ViewBindings.findChildViewById<TextView>(rootView, R.id.dialog_quit_app_quit)
            ?: throw missingView(R.id.dialog_quit_app_quit)
        val sureButton = ViewBindings.findChildViewById<TextView>(rootView, R.id.dialog_quit_app_sure)
            ?: throw missingView(R.id.dialog_quit_app_sure)
        // The title, hint and view_bg views are only checked for presence.
        ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
            ?: throw missingView(R.id.title)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.title_hint)
            ?: throw missingView(R.id.title_hint)
        ViewBindings.findChildViewById<View>(rootView, R.id.view_bg)
            ?: throw missingView(R.id.view_bg)
        // The cast assumes the layout's top element is a ConstraintLayout. Any other root throws
        // ClassCastException.
        binding = DialogQuitLoginHintBinding(rootView as ConstraintLayout, quitButton, sureButton)
        setContentView(binding.root)

        window?.run {
            val window = this
            // The window is made full screen, spans the parent's width and is centered, using the
            // platform dialog animation. It is skipped if the dialog has no window.
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }

    }

    class DialogConfig {
        var context: Context? = null
        var callback: DialogCallback? = null
    }

    /**
     * Subclasses supply the reactions to the quit and sure actions.
     */
    abstract class DialogCallback {
        abstract fun onQuitClick()
        abstract fun onSureClick()
    }


}
