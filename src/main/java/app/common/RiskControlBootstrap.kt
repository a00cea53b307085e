package app.common

import bolts.Continuation
import bolts.Task
import com.client.service.APIRequestManager

/**
 * Kotlin bootstrap object for risk control and ZID retry management.
 */
object RiskControlBootstrap {

    /**
     * Shared across calls and never reset here, so at most five attempts run per process.
     */
    var retryCount = 0

    /**
     * Retry mechanism for obtaining the umeng ZID and making a risk control request.
     * Retries up to 5 times with a delay of 5000ms * retryCount.
     */
    object ZidRetrier {
        fun retry() {
            if (retryCount >= 5) return
            val zid = AppHelper.getUmengZid() ?: ""
            // Incremented before scheduling, so the waits are 5s, 10s, 15s, 20s and 25s.
            retryCount++
            if (zid.isEmpty()) {
                Task.delay(5000L * retryCount).continueWith(object : Continuation<Void, Any?> {
                    override fun then(task: Task<Void>?): Any? {
                        retry()
                        return null
                    }
                }, Task.UI_THREAD_EXECUTOR)
            } else {
                val userId = AppHelper.getUserId()
                if (zid.isEmpty()) {
                    retry()
                }
                // The request is sent only for a non-negative user id.
                if (userId >= 0L) {
                    APIRequestManager.getInstance().getRiskControl(userId, zid, AppHelper)
                }
            }
        }
    }
}
