/*
 * Builds and shows a full-width, non-cancelable congratulation dialog for the rank list. The
 * builder stores the activity in shared params. show() then creates the dialog, whose init
 * inflates and binds the layout. It wires both buttons to a listener that gets the dialog, the
 * params and a button index, and displays only while the activity is not finishing. Each start
 * also queues a sound on a background executor.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import bolts.Task
import com.airbnb.lottie.SoundEffect
import com.app.config.hsreport.ReportEventUtils
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogCongratulationsRankListBinding

/**
 * 排行榜引导弹窗
 */
class RankListDialog(context: Context)
    : Dialog(context, R.style.theme_dialog_dark) {

    // 视图绑定
    lateinit var binding: DialogCongratulationsRankListBinding

    /**
     * 弹窗构建器类
     */
    class RankListBuilder(activity: FragmentActivity) {
        /**
         * The same params object is passed to both button listeners, so a callback set here is
         * what they see.
         */
        val params = RankListParams()

        init {
            params.context = activity
        }

        fun show() {
            // 创建对话框实例
            val dialog = RankListDialog(params.context!!)
            // binding is assigned in the dialog's init, so it is ready once the constructor
            // returns.
            val binding = dialog.binding

            // 设置关闭按钮点击事件
            binding.close.setOnClickListener(DialogButtonListener2(dialog, params, 0))
            
            // 设置继续按钮点击事件
            binding.continueClose.setOnClickListener(DialogButtonListener2(dialog, params, 1))

            // 显示对话框
            if (params.context is Activity) {
                (params.context as Activity).run {
                    // A finishing activity gets no dialog, and the page view is reported only when
                    // the dialog is actually shown.
                    if (!isFinishing) {
                        dialog.show()
                        ReportEventUtils.page_view("引导排行榜", "MainActivity")
                    }
                }
            }
        }
    }

    /**
     * 自定义对话框实现
     */
    init {
        // 设置对话框属性
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Neither back nor outside taps close the dialog, which leaves the two buttons as the
        // user's exits.
        setCancelable(false)
        
        // 加载布局
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_congratulations_rank_list, null)
        binding = DialogCongratulationsRankListBinding.bind(view)

        // 设置内容视图
        setContentView(binding.root)

        // 设置窗口属性
        window?.run {
            // Passing the flag as both value and mask turns fullscreen on without touching other
            // flags.
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            // Writing attributes back is what applies the new width and gravity to the window.
            attributes = lp
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * onStart runs on every show, so the sound plays each time, off the main thread.
     */
    override fun onStart() {
        super.onStart()
        // 播放音效
        Task.BACKGROUND_EXECUTOR.execute(SoundEffect(1, "congratulations_rank.mp3"))
    }

    /**
     * 参数数据类
     */
    class RankListParams {
        var context: Context? = null
        var callback: RankListCallback? = null
    }

    /**
     * 回调接口
     */
    abstract class RankListCallback {
        abstract fun onConfirm()
        /**
         * Subclasses must implement onConfirm, while onCancel defaults to doing nothing.
         */
        open fun onCancel() {}
    }
}
