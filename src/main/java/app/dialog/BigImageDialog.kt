/*
 * Shows an image from a URL in a full-screen dialog that neither the back key nor a touch outside
 * can close, with a save button and a close button. A caller creates BigImageBuilder, fills its
 * params (the activity is set at construction, imageUrl and callback by the caller) and calls
 * build(), which loads the image, wires the buttons and shows the dialog. The dialog's init
 * inflates and binds the layout before build() reads binding. loadingDialog is shared with
 * ImagePermissionCallback, which dismisses and clears it when a permission result arrives.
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
import app.ui.click.UserInfoPermissionClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogIllustratedMarketBigImgBinding
import kotlin.jvm.internal.Ref

/**
 * 弹窗：查看大图（下载）
 */
class BigImageDialog(activity: Activity) : Dialog(activity, R.style.theme_dialog_dark) {

    /**
     * Null when no loading dialog is up; ImagePermissionCallback dismisses it and resets it to
     * null on every permission result.
     */
    var loadingDialog: PermissionDialog? = null
    lateinit var binding: DialogIllustratedMarketBigImgBinding

    class BigImageBuilder(activity: FragmentActivity) {

        val params: BigImageParams = BigImageParams()

        init {
            params.activity = activity
        }

        fun build(): BigImageDialog {
            // Throws if params.activity was set to null after the builder was created.
            var dialog = BigImageDialog(params.activity!!)

            dialog.binding.run {
                // With no imageUrl, neither the image nor the save button is set up, and only the
                // close button works; the save listener's Ref holds the URL as read here, so later
                // changes to params.imageUrl do not reach it.
                if (params.imageUrl != null) {
                    Glide.with(params.activity!!.applicationContext)
                        .load(params.imageUrl!!)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(R.mipmap.img_normal)
                        .into(img)

                    /** 保存到本地 */
                    downBg.setOnClickListener(
                        UserInfoPermissionClickListener(
                            Ref.ObjectRef<Activity>().apply { element = params.activity }, dialog,
                            params, Ref.ObjectRef<String>().apply { element = params.imageUrl }, mode = 1
                        )
                    )
                }
                closeBg.setOnClickListener(DialogClickListener2(3, dialog, params))
            }

            // If the activity is finishing, the dialog is still built and returned but never
            // shown.
            if (params.activity?.isFinishing == false) {
                // 显示对话框
                dialog.show()
            }
            return dialog
        }
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_illustrated_market_big_img, null)
        binding = DialogIllustratedMarketBigImgBinding.bind(view)

        setContentView(binding.root)

        window?.run {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            var lp = attributes
            lp?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.gravity = Gravity.CENTER
                attributes = it
            }
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }


    class BigImageParams {
        var activity: Activity? = null
        var callback: BigImageCallback? = null
        var imageUrl: String? = null
    }

    /**
     * onDownload receives the URL from ImagePermissionCallback only when all requested permissions
     * are granted.
     */
    abstract class BigImageCallback {
        abstract fun onDownload(url: String)
        abstract fun onCancel()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
