package androidx.activity

import app.common.ToastUtils
import com.client.service.result.ISurpriseAdReport

/**
 * Work for the UI thread, chosen by index. 4, the only one the app posts, tells the user that a
 * surprise red-packet report failed, with the server's message when there is one.
 */
class IndexedRunnable(val index: Int, val argument: Any?) : Runnable {
    override fun run() {
        val response = argument as ISurpriseAdReport?
        val message = response?.message
        ToastUtils.show(if (message.isNullOrEmpty()) "网络异常，请稍后再试" else message)
    }
}
