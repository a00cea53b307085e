/*
 * Shows a non-cancelable reward popup. The dialog inflates its layout, checks that every expected
 * child view exists, and keeps four of them in a binding. AliMoneyBuilder collects an amount, a
 * text and a callback in AliMoneyParams. Its show() fills the binding, gives the close view a
 * type-0 DialogClickListener, and shows the dialog only while the activity is not finishing. That
 * listener gets the activity through a Ref holder along with the params, so the callback fires
 * after the close tap.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import com.app.config.hsreport.ReportEventUtils
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogAliMoneyBinding
import kotlin.jvm.internal.Ref

class AliMoneyDialog(activity: Activity) : Dialog(activity, R.style.theme_dialog_dark) {
    /**
     * Assigned in init, so it is ready as soon as the constructor returns; show() writes to it
     * before the dialog is displayed.
     */
    lateinit var binding: DialogAliMoneyBinding
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Back presses and outside taps do nothing, which leaves the close view as the only way to
        // end the dialog.
        setCancelable(false)
        val inflater = LayoutInflater.from(activity)
        val root = inflater.inflate(R.layout.dialog_ali_money, null)
        // Reused for each lookup so the exception message names the exact ID that was missing.
        var rid: Int
        rid = R.id.dialog_close
        val dialogClose = ViewBindings.findChildViewById<TextView>(root, rid) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.title
        // The result is discarded: only the view's presence is checked, and construction fails
        // with a NullPointerException if it is absent.
        ViewBindings.findChildViewById<TextView>(root, rid) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.title_count
        val titleCount = ViewBindings.findChildViewById<TextView>(root, rid) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.title_count_key
        ViewBindings.findChildViewById<TextView>(root, rid) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.title_count_value
        ViewBindings.findChildViewById<TextView>(root, rid) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.title_hint
        ViewBindings.findChildViewById<TextView>(root, rid) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.title_hint_key
        val titleHintKey = ViewBindings.findChildViewById<TextView>(root, rid) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.view_bg
        ViewBindings.findChildViewById<View>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        // The cast throws if the layout root is not a ConstraintLayout.
        binding = DialogAliMoneyBinding(root as ConstraintLayout, dialogClose, titleCount, titleHintKey)
        setContentView(root)
        window?.let {
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            // Reassigning attributes is what applies the changed width and gravity to the window.
            it.attributes = lp
            it.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    abstract class AliMoneyCallback { abstract fun onConfirm() }
    class AliMoneyParams { var activity: Activity? = null; @JvmField var amountText: String? = null; @JvmField var amount: Int? = null; @JvmField var callback: AliMoneyCallback? = null }
    class AliMoneyBuilder(activity: FragmentActivity) {
        @JvmField
        val params = AliMoneyParams().apply { this.activity = activity }
        fun show() {
            val config = params
            val aliMoneyDialog = AliMoneyDialog(config.activity!!)
            // Wraps the activity for DialogClickListener, which casts it back to Activity on
            // click.
            val ref = Ref.ObjectRef<Any>()
            ref.element = config.activity as Any
            val amountText = config.amountText
            val amount = config.amount
            // Nulls are not guarded: a null amountText gives "+ null" and a null amount gives
            // "null", while amountText "0.3" gives "+ 0.3".
            aliMoneyDialog.binding.titleHintKey.text = "+ " + amountText
            aliMoneyDialog.binding.titleCount.text = amount.toString()
            aliMoneyDialog.binding.dialogClose.setOnClickListener(DialogClickListener(aliMoneyDialog, config, ref))
            (config.activity as? Activity)?.let { if (!it.isFinishing) { aliMoneyDialog.show(); ReportEventUtils.page_view("金钱奖励-弹窗", "MainActivity") } }
        }
    }
}
