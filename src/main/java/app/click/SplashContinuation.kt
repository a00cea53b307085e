/*
 * Continues a bolts Task chain on the splash screen by sending a device-init request built by
 * AppHelper. The response goes through UserDeviceHandler to a SplashUserInfoCallback for the
 * activity.
 */
package app.click

import com.app.activity.SplashActivity
import com.client.service.APIRequestManager
import app.common.AppHelper
import app.common.UserDeviceHandler
import bolts.Continuation
import bolts.Task

/** 开屏流程任务链续体。属主活动为参数。 */
internal class SplashContinuation(private val activity: SplashActivity, private val mode: Int) :
    Continuation<Void, Any?> {

    /**
     * The incoming task is not read, and both mode branches make the same call. Unit is returned
     * as the continuation's result.
     */
    override fun then(t: Task<Void>?): Any? {
        val r = SplashUserInfoCallback(activity)
        when (mode) {
            0 -> {
                APIRequestManager.instance.preMarketDeviceInit(
                    AppHelper.buildMarketInitRequest(),
                    UserDeviceHandler(r)
                )
            }

            else -> {
                APIRequestManager.instance.preMarketDeviceInit(
                    AppHelper.buildMarketInitRequest(),
                    UserDeviceHandler(r)
                )
            }
        }
        return Unit
    }
}
