package app.common

/**
 * Short toasts on the application context (AppHelper.showToast).
 */
object ToastUtils {
    @JvmStatic
    fun show(msg: String?) {
        AppHelper.showToast(msg)
    }

    @JvmStatic
    fun showToast(msg: String?) {
        show(msg)
    }
}
