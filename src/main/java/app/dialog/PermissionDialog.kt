/*
 * Builds a non-cancelable dialog, full width and pinned to the top of the screen, with two
 * sections that can each be hidden. The builder stores a context and two optional hide flags in a
 * params holder, then builds the dialog, which inflates its layout and binds the two section
 * groups. It sets each group's visibility from its flag. The dialog is shown only when the context
 * is an Activity that is not finishing, and it is dismissed unshown when both sections are hidden.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogPermissionBinding

class PermissionDialog(context: Context) :
    Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogPermissionBinding

    init {
        // This must run before setContentView below, because window features cannot be requested
        // once content is set.
        requestWindowFeature(1)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val rootView: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_permission, null)
        // Each lookup throws if its id is missing from the layout, even for views that are looked
        // up but never stored.
        val group1 =
            rootView.requireChild<Group>(R.id.gruop_img)
        val group2 =
            rootView.requireChild<Group>(R.id.gruop_state)
        val imgContent =
            rootView.requireChild<TextView>(R.id.img_content)
        val imgTitle =
            rootView.requireChild<TextView>(R.id.img_title)
        val stateContent =
            rootView.requireChild<TextView>(R.id.state_content)
        val stateTitle =
            rootView.requireChild<TextView>(R.id.state_title)
        val viewImgBg = rootView.requireChild<View>(R.id.view_img_bg)
        val viewStateBg = rootView.requireChild<View>(R.id.view_state_bg)

        // The cast fails if the layout's root is not a ConstraintLayout.
        binding = DialogPermissionBinding(
            rootView as ConstraintLayout,
            group1,
            group2
        )
        setContentView(binding.root)
        val window = window
        if (null != window) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.TOP
            window.attributes = params
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }


    class PermissionDialogBuilder(context: Context) {
        val params: PermissionDialogParams = PermissionDialogParams()

        init {
            params.context = context
        }

        fun build(): PermissionDialog {
            val p = params
            // The context is set in the builder's init, so it is non-null unless a caller
            // reassigns params.context.
            val dialog = PermissionDialog(p.context!!)

            val hideTop = p.hideTop
            val hideBottom = p.hideBottom

            // Only an explicit true hides a group; null or false leaves it visible.
            dialog.binding.group1.visibility =
                if (java.lang.Boolean.TRUE == hideTop) View.GONE else View.VISIBLE
            dialog.binding.group2.visibility =
                if (java.lang.Boolean.TRUE == hideBottom) View.GONE else View.VISIBLE
            // With both groups gone, nothing would be visible, so the dialog is dismissed and
            // returned without being shown.
            if (java.lang.Boolean.TRUE == hideTop && java.lang.Boolean.TRUE == hideBottom) {
                dialog.dismiss()
                return dialog
            }
            // For any other kind of context the dialog is returned unshown, and the caller must
            // show it.
            if (params.context is Activity) {
                val activity = params.context as Activity?
                if (!activity!!.isFinishing) {
                    dialog.show()
                }
            }
            return dialog
        }
    }

    class PermissionDialogParams() {
        var context: Context? = null
        var hideTop: Boolean? = null
        var hideBottom: Boolean? = null
    }
}

@Suppress("NOTHING_TO_INLINE")
private inline fun <reified T : View> View.requireChild(id: Int): T {
    // When the view is missing, the message gives the id's resource name rather than its number.
    return ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
