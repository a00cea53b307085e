/*
 * Shows a non-cancellable, full-width dialog that announces an intelligence level-up, with a hint
 * line, a right-answer count and a highlighted nickname rendered from HTML. The constructor
 * inflates the layout, checks that each expected child view exists, and wraps the ones it uses in
 * a generated binding. onStart plays a sound in the background every time the dialog starts.
 * Callers fill an IntelligenceImproveParams through IntelligenceImproveBuilder and then call show,
 * which builds the dialog, fills its text and attaches a DismissClickListener to each of the two
 * buttons.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.common.AppHelper
import bolts.Task
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogIntelligenceImproveBinding

class IntelligenceImproveDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    /**
     * Assigned in init, so it is ready before the builder reads its views right after
     * construction.
     */
    lateinit var binding: DialogIntelligenceImproveBinding
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Neither an outside touch nor the back key closes the dialog, so closing it depends on
        // the button listeners.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val inflater = LayoutInflater.from(context)
        // The layout is inflated with a null parent, so the root's layout params are not applied
        // until setContentView.
        val root = inflater.inflate(R.layout.dialog_intelligence_improve, null)
        var rid: Int
        // rid holds the current id so that a failure message names exactly the missing view. Views
        // that are not passed to the binding are still checked for presence.
        rid = R.id.close
        val closeBtn = ViewBindings.findChildViewById<AppCompatImageView>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.content_bg
        ViewBindings.findChildViewById<View>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.continue_close
        val continueClose = ViewBindings.findChildViewById<AppCompatTextView>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.head_icon
        ViewBindings.findChildViewById<View>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.icon
        ViewBindings.findChildViewById<ImageView>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.inter_key
        ViewBindings.findChildViewById<TextView>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.inter_value
        val interVal = ViewBindings.findChildViewById<TextView>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.right_num
        val rightNum = ViewBindings.findChildViewById<TextView>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.title
        val title = ViewBindings.findChildViewById<AppCompatTextView>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.title_key
        val titleKey = ViewBindings.findChildViewById<AppCompatTextView>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        rid = R.id.view_bg
        ViewBindings.findChildViewById<View>(root, rid)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(rid)))
        // Only six of the eleven checked views go into the binding, in the order its constructor
        // takes them. If the layout root is not a ConstraintLayout, the cast throws.
        binding = DialogIntelligenceImproveBinding(root as ConstraintLayout, closeBtn, continueClose, interVal, rightNum, title, titleKey)
        setContentView(binding.root)
        window?.let {
            // The fullscreen flag hides the status bar while the dialog is shown. The width is set
            // after setContentView so that MATCH_PARENT overrides the theme's width.
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            it.attributes = lp
            it.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    override fun onStart() {
        super.onStart()
        // play sound
        Task.callInBackground(com.airbnb.lottie.SoundEffect(1, "up_intelligence.mp3"))
    }

    abstract class IntelligenceImproveCallback { abstract fun onConfirm() }
    /**
     * Every field is optional except context, which show force-unwraps. A null hint, rightNum or
     * title leaves that view's layout text unchanged.
     */
    class IntelligenceImproveParams { var context: Context? = null; var title: String? = null; var hint: String? = null; var rightNum: Int? = null; var callback: IntelligenceImproveCallback? = null }
    class IntelligenceImproveBuilder(activity: FragmentActivity) {
        val params = IntelligenceImproveParams().apply { this.context = activity }
        fun show() {
            val config = params
            val intelligenceImproveDialog = IntelligenceImproveDialog(config.context!!)
            config.hint?.let {
                // The hint is formatted into a string resource and parsed as HTML.
                // AppHelper.appContext must be set, or the !! throws.
                intelligenceImproveDialog.binding.title.text = Html.fromHtml(AppHelper.appContext!!.resources.getString(R.string.string_intelligence_hint, it))
            }
            config.rightNum?.let {
                // rightNum is turned into a string before formatting, so 12 fills the placeholder
                // as "12".
                intelligenceImproveDialog.binding.rightNum.text =
                    Html.fromHtml(AppHelper.appContext!!.resources.getString(R.string.string_right_number, it.toString()))
            }
            // The title field goes to the interValue view, while the view named title receives the
            // hint.
            config.title?.let { intelligenceImproveDialog.binding.interValue.text = it }
            val cfgData = intelligenceImproveDialog.binding
            val builder = StringBuffer()
            // The nickname is wrapped in a red font tag. For nickname "X", this gives the prefix
            // followed by <font color= #FC3129>X</font>, and an empty nickname falls back to a
            // fixed default.
            builder.append("达成<font color= #FC3129>")
            val cfgName = AppHelper.getIqNickName()
            if (AppHelper.isNotEmpty(cfgName)) builder.append(cfgName) else builder.append("智力超群")
            builder.append("</font>")
            cfgData.titleKey.text = Html.fromHtml(builder.toString())

            // Both listeners share the same params object, and the trailing 0 or 1 is the only
            // difference between them.
            intelligenceImproveDialog.binding.close.setOnClickListener(DismissClickListener(intelligenceImproveDialog, config, 0))
            intelligenceImproveDialog.binding.continueClose.setOnClickListener(DismissClickListener(intelligenceImproveDialog, config, 1))
            (config.context as? Activity)?.let {
                if (!it.isFinishing) intelligenceImproveDialog.show()
            }
        }
    }
}
