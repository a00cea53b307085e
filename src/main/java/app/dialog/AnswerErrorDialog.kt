/*
 * Shows a full-width dialog that cannot be cancelled and reports a wrong answer. It shows the
 * picture and title of an ItemQuestionInfo and can also request a native ad. Callers fill
 * Builder.params and then call showDialog. That method builds the dialog and wires its continue
 * button to DialogClickListener2 with type 0, which dismisses the dialog and then calls
 * Listener.onAction. An ad is requested only when showAd is true and AppHelper.isAdLoaded()
 * returns true. Its result goes to NativeAdLoadListener, and the loader and ad view are kept in
 * the dialog's adLoader and adView fields.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.common.AppHelper
import app.common.AppInfoUtils
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.client.service.model.ItemQuestionInfo
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogAnswerErrorBinding
import java.util.HashMap

class AnswerErrorDialog(
    context: Activity
) : Dialog(
    context, R.style.theme_dialog_dark
) {
    var adView: ATNativeAdView? = null
    private lateinit var binding: DialogAnswerErrorBinding

    // 广告返回对象
    var ad: NativeAd? = null

    // 广告使用控件
    var adLoader: ATNative? = null

    /**
     * Back presses and outside taps are both disabled, so the user leaves through the continue
     * button wired in showDialog.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The layout is inflated with no parent and without attaching, because setContentView
        // supplies the dialog's own container.
        binding = DialogAnswerErrorBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(getBinding().root)
        val window = window
        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // The attributes are edited as a copy and then assigned back, because the window only
            // applies the new width and gravity when window.attributes is set again.
            val attr = window.attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.gravity = Gravity.CENTER
            window.attributes = attr
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    fun getBinding(): DialogAnswerErrorBinding {
        return binding
    }

    abstract class Listener {
        abstract fun onAction()
    }

    class Params {
        var listener: Listener? = null
        var activity: Activity? = null
        var item: ItemQuestionInfo? = null
        /**
         * The field is nullable, and showDialog tests it with == true, so both null and false mean
         * no ad.
         */
        var showAd: Boolean? = false
    }

    class Builder(activity: FragmentActivity) {
        val params = Params()

        init {
            params.activity = activity
        }

        fun showDialog() {
            val p: Params = params
            // The activity is never null here, because the Builder constructor takes a non-null
            // FragmentActivity and stores it in params.
            val dialog = AnswerErrorDialog(p.activity!!)
            val binding = dialog.getBinding()
            binding.continueClose.setOnClickListener(
                DialogClickListener2(0, dialog, p)
            )

            val lastActivity: Activity? = p.activity
            if (lastActivity != null
                && p.showAd == true
                && AppHelper.isAdLoaded()
            ) {
                val loadListener = NativeAdLoadListener(dialog)
                dialog.adLoader = ATNative(lastActivity, "YOUR_PLACEMENT_ID", loadListener)
                // The existing ad view is kept if one is set. Otherwise a view is created on the
                // current activity.
                if (dialog.adView == null) {
                    dialog.adView = ATNativeAdView(lastActivity)
                }

                // A null status counts as not loading. A new request is made only when none is in
                // flight, so requests are not stacked.
                var loading: Boolean = dialog.adLoader?.checkAdStatus()?.isLoading ?: false
                if (!loading) {
                    // The ad width is the screen width minus the qb_px_40 dimension, and the
                    // height is that width divided by 0.9. For example, a width of 1000 px gives a
                    // height of 1111.
                    val widthPixels = (AppInfoUtils.getScreenWidth(lastActivity) -
                            (AppHelper.appContext!!.resources.getDimension(R.dimen.qb_px_40))).toInt()
                    val localParams: MutableMap<String, Any> = HashMap<String, Any>()
                    localParams["key_width"] = widthPixels
                    localParams["key_height"] = (widthPixels / 0.9).toInt()
                    localParams["tt_image_height"] = 0
                    localParams["gdtad_height"] = -2
                    dialog.adLoader?.setLocalExtra(localParams)
                    dialog.adLoader?.makeAdRequest()
                }
            }

            val item: ItemQuestionInfo? = p.item
            if (item != null) {
                // Glide loads with the application context, so the load does not depend on the
                // activity. The image is decoded at no more than 800x800 and shows img_normal
                // until it arrives.
                Glide.with(AppHelper.appContext!!)
                    .load(item.photoUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.mipmap.img_normal)
                    .override(800, 800)
                    .into(dialog.getBinding().answerImg);

                dialog.getBinding().answerTitle.text = item.rightTitle
            }

            // The dialog is shown only while the activity is not finishing, because adding a
            // dialog window to a finishing activity throws a bad-token error.
            if (p.activity != null && !p.activity!!.isFinishing()) {
                dialog.show()
            }
        }
    }
}
