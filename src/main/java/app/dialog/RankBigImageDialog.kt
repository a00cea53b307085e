/*
 * Shows a full-screen dialog that previews an image and puts two download actions behind an ad:
 * one shows a reward video and the other loads an interstitial. The Builder fills an AdParams,
 * loads the image with Glide, wires the click handlers, and shows the dialog only if the activity
 * is not finishing. Each action first goes through checkPermissionAndShow. If READ_MEDIA_IMAGES is
 * granted, it goes straight to the chosen ad path; otherwise it requests the permission with
 * DownloadPermissionCallback. Both ad paths start a 7-second 0–100 progress animation and switch
 * the layout to its progress state before touching the ad SDK.
 */
package app.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.common.AppHelper
import com.anythink.interstitial.api.ATInterstitial
import app.click.ProgressAnimListener
import com.app.mamager.AdPlacementConfig
import com.app.mamager.reward.ATRewardVideoAutoAdManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogIllustratedRankBigImgBinding
import com.hjq.permissions.XXPermissions

@SuppressLint("NonConstantResourceId")
class RankBigImageDialog : Dialog {
    /**
     * Assigned in the constructor, so the Builder can read dialog.binding right after creating the
     * dialog.
     */
    lateinit var binding: DialogIllustratedRankBigImgBinding
    /**
     * Replaced by a fresh instance on each loadInterstitial call that passes its checks.
     */
    var interstitialAd: ATInterstitial? = null
    var clicked = false
    /**
     * Duration in milliseconds, so the animator runs from 0 to 100 in 7 seconds, about 70 ms per
     * step.
     */
    val animDuration = 7000L
    var retryCount = 0
    /**
     * Set only on the path where the media permission is not yet granted.
     */
    var permissionDialog: PermissionDialog? = null


    @SuppressLint("InflateParams")
    constructor(activity: Activity) : super(activity, R.style.theme_dialog_dark) {
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Back presses and outside touches never close the dialog, so it closes only through the
        // dismiss calls wired up in the Builder.
        setCancelable(false)
        val rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_illustrated_rank_big_img, null)
        // Builds the error for the first required child view that is missing from the layout
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
        // Each lookup throws with the resource name if the view is absent, so a layout mismatch
        // fails here at construction rather than on a later click.
        val close = ViewBindings.findChildViewById<ImageView>(rootView, R.id.close)
            ?: throw missingView(R.id.close)
        val downBg = ViewBindings.findChildViewById<View>(rootView, R.id.down_bg)
            ?: throw missingView(R.id.down_bg)
        val downContre = ViewBindings.findChildViewById<TextView>(rootView, R.id.down_contre)
            ?: throw missingView(R.id.down_contre)
        // These two views are checked for presence only and are not passed to the binding.
        ViewBindings.findChildViewById<TextView>(rootView, R.id.down_normal)
            ?: throw missingView(R.id.down_normal)
        val groupHighDown = ViewBindings.findChildViewById<Group>(rootView, R.id.gruop_higt_down)
            ?: throw missingView(R.id.gruop_higt_down)
        val groupNormalDown = ViewBindings.findChildViewById<Group>(rootView, R.id.gruop_normal_down)
            ?: throw missingView(R.id.gruop_normal_down)
        val highBg = ViewBindings.findChildViewById<View>(rootView, R.id.higt_bg)
            ?: throw missingView(R.id.higt_bg)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.higt_text)
            ?: throw missingView(R.id.higt_text)
        val img = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.img)
            ?: throw missingView(R.id.img)
        val progressBar = ViewBindings.findChildViewById<ContentLoadingProgressBar>(rootView,
            R.id.progress_bar)
            ?: throw missingView(R.id.progress_bar)
        // Assumes the inflated root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val layout = rootView as ConstraintLayout
        val saveImg = ViewBindings.findChildViewById<TextView>(rootView, R.id.save_img)
            ?: throw missingView(R.id.save_img)
        binding = DialogIllustratedRankBigImgBinding(layout, close, downBg, downContre, groupHighDown,
            groupNormalDown, highBg, img, progressBar, saveImg)
        setContentView(binding.rootLayout)

        // If the dialog has no window, all of this configuration is skipped.
        window?.run {
            val window = this
            // Hides the status bar; together with MATCH_PARENT on both axes, the dialog covers the
            // whole screen.
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            run {
                layoutParams.gravity = Gravity.TOP
            }
            // Reassigning attributes pushes the edited params to the window.
            window.attributes = layoutParams
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }


    /**
     * Mutable state shared by the Builder, the click handlers and the ad calls; the Builder fills
     * in activity when it is created.
     */
    class AdParams {
        var imageUrl: String? = null
        var title: String? = null
        var activity: Activity? = null
        var callback: AdCallback? = null
    }

    /**
     * onResult receives the image URL with shouldShare false from the textView2 handler; onCancel
     * fires after the image click dismisses the dialog.
     */
    abstract class AdCallback {
        abstract fun onResult(result: String, shouldShare: Boolean)
        abstract fun onCancel()
    }

    /**
     * Hides both button groups and shows the text and progress bar, so the running progress
     * animation is visible while an ad is pending.
     */
    fun showResultView() {
        binding.group2.isVisible = false
        binding.group1.isVisible = false
        binding.textView1.isVisible = true
        binding.progressBar.isVisible = true
    }


    /**
     * When AppHelper.isAdLoaded() is true, params and its activity must be non-null or the !!
     * throws; when it is false, only the progress UI appears.
     */
    fun showRewardVideo(params: AdParams?) {
        startProgressAnimation()
        showResultView()
        if (AppHelper.isAdLoaded()) {
            ATRewardVideoAutoAdManager.showRewardVideoAd(params?.activity!!,
                AdPlacementConfig.REWARD_PLACEMENT_ID,
                charArrayOf('C', 'l', 'i', 'c', 'k', 'D', 'o', 'w', 'n', 'l', 'o', 'a', 'd', 'S', 'D').joinToString(""),
                null)

        }
    }

    fun loadInterstitial(params: AdParams?) {
        startProgressAnimation()
        showResultView()
        // Needs non-null params, an available ad and a non-null AppHelper.appContext; if any is
        // missing, only the progress UI is shown.
        if (params != null && AppHelper.isAdLoaded()) {
            val activity = params.activity!!
            if (AppHelper.isAdLoaded() && AppHelper.appContext != null) {
                // Gives the listener both this dialog and the activity, and leaves the outcome of
                // load() to InterstitialAdListener.
                interstitialAd = ATInterstitial(activity, AdPlacementConfig.INTERSTITIAL_PLACEMENT_ID)
                interstitialAd!!.setAdListener(InterstitialAdListener(this, activity))
                interstitialAd?.load()
            }
        }
    }

    /**
     * Callers set imageUrl and callback on params before build(); params is a JvmField so Java
     * code can reach it directly.
     */
    class Builder(private val activity: FragmentActivity) {
        @JvmField
        val params = AdParams().apply {
            this.activity = this@Builder.activity
        }

        fun build(): RankBigImageDialog {
            // The dialog is created first so its binding exists before Glide and the listeners use
            // it.
            val dialog = RankBigImageDialog(params.activity!!)
            val imageUrl = params.imageUrl

            // Without an imageUrl, no image is loaded and neither ad action nor textView2 gets a
            // listener; only the image click works.
            if (imageUrl != null) {
                // Loads through the application context, caches both the source and the
                // transformed result on disk, and shows img_normal until the load finishes.
                Glide.with(params.activity!!.applicationContext)
                    .load(imageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.mipmap.img_normal)
                    .into(dialog.binding.img)

                // divider takes the reward-video path (showVideo true); divider2 below takes the
                // interstitial path.
                dialog.binding.divider.setOnClickListener {
                    dialog.checkPermissionAndShow(activity, params, true)
                }

                dialog.binding.divider2.setOnClickListener {
                    dialog.checkPermissionAndShow(activity, params, false)
                }

                dialog.binding.textView2.setOnClickListener {
                    params.callback?.onResult(imageUrl, false)
                    dialog.dismiss()
                }
            }

            dialog.binding.image.setOnClickListener {
                // Dismisses first and then notifies the caller of the cancel.
                dialog.dismiss()
                params.callback?.onCancel()
            }

            val activity = params.activity
            // When the activity is finishing, the dialog is still returned but not shown.
            if (activity != null && !activity.isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }



    fun checkPermissionAndShow(mActivity: Activity, params: AdParams?, showVideo: Boolean) {
        // Checks with the application context but requests with the given activity.
        val checkPermissions = XXPermissions.isGranted(AppHelper.appContext, "android.permission.READ_MEDIA_IMAGES")
        if (!checkPermissions) {
            val dialogBuilder = PermissionDialog.PermissionDialogBuilder(mActivity)
            // Always false here, because this branch runs only when the permission is not granted.
            dialogBuilder.params.hideTop = checkPermissions
            dialogBuilder.params.hideBottom = true
            permissionDialog = dialogBuilder.build()
            // The callback gets this dialog, the showVideo choice and params.
            XXPermissions.with(mActivity).permission("android.permission.READ_MEDIA_IMAGES")
                .request(DownloadPermissionCallback(this, showVideo, params))
        } else {
            if (showVideo) {
                showRewardVideo(params)
            } else {
                loadInterstitial(params)
            }
        }
    }


    /**
     * Each call starts a new animator that feeds every value to ProgressAnimListener with mode 1;
     * any exception is swallowed, so the progress then stays still.
     */
    fun startProgressAnimation() {
        try {
            val animator = ValueAnimator.ofInt(0, 100).setDuration(animDuration)
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener(ProgressAnimListener(1, this))
            animator.start()
        } catch (_: Exception) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


}
