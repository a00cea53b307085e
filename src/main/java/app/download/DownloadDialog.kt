/*
 * Shows a full-width download dialog with a percentage label and a progress bar that touches
 * outside and the back key cannot close. Building the dialog inflates the layout into the
 * companion's shared binding and records the dialog as instance. updateProgress is a companion
 * function, so it writes to the dialog built most recently. A dialog must be constructed before
 * updateProgress is called, or the lateinit binding is read uninitialised.
 */
package app.download

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DownloadProgressLayoutBinding
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade

class DownloadDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    val upgrade = MPUpgrade()

    companion object {
        lateinit var binding: DownloadProgressLayoutBinding

        var instance: DownloadDialog? = null

        @SuppressLint("SetTextI18n")
        fun updateProgress(progress: Int?) {
            progress?.let { it ->
                if (it > 0) {
                    binding.apply {
                        tvProgress.text = "$it%"
                        this.progress.progress = it
                    }
                }
            }
        }

    }

    init {
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 设置点击外部不关闭
        setCanceledOnTouchOutside(false)
        // 设置点击返回键不关闭
        setCancelable(false)
        // The binding lives in the companion, so building a second dialog replaces the first one's
        // views for updateProgress.
        binding = DownloadProgressLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)

        // 保存实例
        instance = this@DownloadDialog
        // 设置窗口属性
        window?.apply {
            // 设置全屏
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // 设置宽度为全屏
            attributes = attributes.apply {
                // Width matches the screen, and the transparent background lets only the inflated
                // layout show.
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = android.view.Gravity.CENTER
            }
            setWindowAnimations(android.R.style.Animation_Dialog)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    }
}
