/*
 * Asks the user to confirm quitting, with a confirm button, a continue button and, optionally, a
 * native ad. QuitAppBuilder holds QuitAppParams. build() wires the buttons to DialogButtonListener
 * with indexes 0 and 1. Then, if showAd is true and AppHelper reports an ad loaded, it creates an
 * ATNative with NativeAdLoadListener2, makes adView, and requests an ad sized to the screen. The
 * listener fills binding.abFrame later, using the adLoader, nativeAd and adView fields. The dialog
 * is shown only if the activity is not finishing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.common.AppHelper
import app.common.AppInfoUtils
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.databinding.DialogQuitAppBinding

/**
 * 用户行为交互确认弹窗：定义通用的确认弹窗样式（继续  退出）
 */
class QuitAppDialog(activity: Activity) : Dialog(activity, R.style.theme_dialog_dark) {

    // 视图绑定实例
    lateinit var binding: DialogQuitAppBinding

    // 广告组件相关实例
    var adLoader: ATNative? = null        // 原生广告加载器
    /**
     * Replaced on each successful load by NativeAdLoadListener2, which destroys the previous ad
     * first.
     */
    var nativeAd: NativeAd? = null        // 原生广告对象
    /**
     * Created in build() and moved into binding.abFrame by NativeAdLoadListener2.
     */
    var adView: ATNativeAdView? = null    // 广告视图容器

    /**
     * 建造者类：用于配置和构建 QuitAppDialog 实例
     */
    class QuitAppBuilder(activity: Activity) {

        // 参数实例
        val params: QuitAppParams = QuitAppParams()

        // 初始化参数
        init {
            params.activity = activity
        }

        /**
         * 构建并显示对话框
         * @return 配置好的 QuitAppDialog 实例
         */
        fun build(): QuitAppDialog {
            // Throws if params.activity was cleared after the builder was created.
            val dialog = QuitAppDialog(params.activity!!)

            dialog.binding.run {
                // 设置确认退出按钮点击事件
                dialogSureQuitApp.setOnClickListener(DialogButtonListener(dialog, params, 0))
                // 设置继续按钮点击事件
                dialogQuit.setOnClickListener(DialogButtonListener(dialog, params, 1))
            }

            // 显示广告相关逻辑
            if (params.activity != null && params.showAd == true && AppHelper.isAdLoaded()) {
                // 初始化广告加载器
                dialog.adLoader = ATNative(
                    params.activity!!, "YOUR_NATIVE_PLACEMENT_ID",
                    NativeAdLoadListener2(dialog)
                )

                // 初始化广告视图容器
                dialog.run {
                    // On a freshly built dialog adView is null, so a new view is created and
                    // stored; an existing one would be kept.
                    adView ?: ATNativeAdView(params.activity)
                        .also { adView = it }
                }

                // 广告加载状态检查
                val adStatusInfo = dialog.adLoader?.checkAdStatus()
                // adLoader was just assigned, so the request is sent unless checkAdStatus reports
                // it loading; a null status also sends it.
                if (dialog.adLoader == null || adStatusInfo?.isLoading != true) {
                    // 动态计算广告尺寸
                    val adWidth = (AppInfoUtils.getScreenWidth(params.activity)
                            - AppHelper.appContext!!.resources.getDimension(R.dimen.qb_px_40)).toInt()

                    val localExtra = HashMap<String, Any>().apply {
                        put("key_width", adWidth)                    // 广告宽度
                        put("key_height", (adWidth / 0.9).toInt())   // 广告高度（保持0.9宽高比）
                        put("tt_image_height", 0)                    // 穿山甲广告特殊配置
                        put("gdtad_height", -2)                      // 广点通广告特殊配置
                    }

                    // 设置本地额外参数并发起请求
                    dialog.adLoader?.setLocalExtra(localExtra)
                    dialog.adLoader?.makeAdRequest()
                }
            }

            // If the activity is finishing, the dialog is returned unshown, though an ad request
            // may already have been sent.
            if (params.activity?.isFinishing == false) {
                // 显示对话框
                dialog.show()
            }
            return dialog
        }
    }

    // 对话框初始化块
    init {
        // 设置对话框特性
        requestWindowFeature(Window.FEATURE_NO_TITLE)        // 去除标题栏
        setCanceledOnTouchOutside(false)                      // 禁止点击外部取消
        setCancelable(false)                                  // 禁止返回键取消

        // 加载布局文件并通过视图绑定获取实例
        val root = LayoutInflater.from(activity).inflate(R.layout.dialog_quit_app, null)
        binding = DialogQuitAppBinding.bind(root)
        // 设置内容视图
        setContentView(binding.root)

        // 配置窗口属性
        window?.run {
            // 设置全屏标志
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            // 获取布局参数并设置宽度/位置
            attributes = attributes?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT  // 宽度填充父容器
                it.gravity = Gravity.CENTER                     // 居中显示
                it
            }

            // 设置窗口动画
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * 参数数据类：封装对话框配置参数
     */
    class QuitAppParams {
        var activity: Activity? = null      // 关联的Activity
        var callback: QuitAppCallback? = null  // 操作回调
        /**
         * Stays false unless the caller sets it; only true enables the ad.
         */
        var showAd: Boolean? = false        // 是否显示广告
    }

    /**
     * 操作回调抽象类
     */
    abstract class QuitAppCallback {
        /** 确认按钮回调 */
        abstract fun onConfirm()
        /** 取消按钮回调 */
        abstract fun onCancel()
    }
}
