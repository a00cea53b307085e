/*
 * Builds a full-width, non-cancelable confirmation dialog about an inviter by inflating
 * dialog_sure_invite_master and exposing its code, image, name, quit and sure views through a
 * binding. The nested InviteMasterDialogParams and InviteMasterDialogListener describe the inputs
 * and the confirm and cancel callbacks a caller can supply.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.client.service.model.InviterMaster
import com.google.android.material.imageview.ShapeableImageView
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogSureInviteMasterBinding

class InviteMasterDialog(activity: Activity) :
    Dialog(activity, R.style.theme_dialog_dark) {
    /**
     * Assigned in init, so it is set once construction finishes.
     */
    lateinit var binding: DialogSureInviteMasterBinding

    init {
        // Requests no title before setContentView; neither a touch outside nor the back key closes
        // the dialog.
        requestWindowFeature(1)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val rootView: View = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_sure_invite_master, null)
        // Each lookup throws a NullPointerException naming the resource if the id is missing from
        // the layout.
        val id_name =
            rootView.requireChild<TextView>(R.id.code)
        val viewContent = rootView.requireChild<View>(R.id.content_view)
        val hint = rootView.requireChild<TextView>(R.id.hint)
        val iconTex = rootView.requireChild<View>(R.id.icon_text)
        val img =
            rootView.requireChild<ShapeableImageView>(R.id.img)
        val name = rootView.requireChild<TextView>(R.id.name)
        val quit = rootView.requireChild<ImageView>(R.id.quit)
        val sure = rootView.requireChild<TextView>(R.id.sure)
        val viewBg = rootView.requireChild<View>(R.id.view_bg)

        // Only the root, code, image, name, quit and sure views are kept in the binding.
        binding = DialogSureInviteMasterBinding(
            rootView as ConstraintLayout,
            id_name,
            img,
            name,
            quit,
            sure
        )
        setContentView(binding.root)
        val window = window
        if (null != window) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Only the width is forced to MATCH_PARENT; the height keeps the window's own value,
            // and the content is centered.
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            window.attributes = params
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * Holds optional inputs, all null until a caller sets them.
     */
    class InviteMasterDialogParams {
        var listener: InviteMasterDialogListener? = null
        var activity: Activity? = null
        var inviter: InviterMaster? = null
    }

    /**
     * Callers subclass this and implement both the confirm and the cancel handler.
     */
    abstract class InviteMasterDialogListener {
        abstract fun onConfirm()
        abstract fun onCancel()
    }
}

/**
 * File-private copy of the child lookup used in init above.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun <reified T : View> View.requireChild(id: Int): T {
    return ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
