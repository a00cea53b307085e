package app.common

import android.widget.Toast

/**
 * Short toasts on the application context.
 */
object ToastUtils {
    @JvmStatic
    fun show(msg: String?) {
        Toast.makeText(AppHelper.appContext, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(msg: String?) {
        show(msg)
    }
}
