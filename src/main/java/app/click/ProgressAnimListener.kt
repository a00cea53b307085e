/*
 * Forwards each animator frame's Int value to a progress bar. The mode chooses whether targetRef
 * is treated as a SplashActivity or as a RankBigImageDialog.
 */
package app.click

import android.animation.ValueAnimator
import android.view.View
import com.app.activity.SplashActivity
import app.dialog.RankBigImageDialog

/** 进度条动画 listener。属主对象为参数，mode 选择。 */
internal class ProgressAnimListener(private val mode: Int, private val targetRef: Any) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // These casts throw ClassCastException if targetRef or animatedValue has another
                // type, so the animator must be built with Int values.
                val activity = targetRef as SplashActivity
                val progress = animation.animatedValue as Int
                activity.binding.stripeProgressBar.setProgress(progress)
            }

            else -> {
                val dialog = targetRef as RankBigImageDialog
                // The value is also stored in the dialog's retryCount field before it drives the
                // bar.
                dialog.retryCount = animation.animatedValue as Int
                dialog.binding.progressBar.setProgress(dialog.retryCount)
                // The save button appears only when the value is exactly 100, so the animator must
                // end at 100.
                if (dialog.retryCount == 100) {
                    dialog.binding.textView2.visibility = View.VISIBLE
                }
            }
        }
    }
}
