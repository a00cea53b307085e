/*
 * Handles the user-device response. A non-null result stores the reported IP and starts an
 * asynchronous OkHttp geo lookup for it. When a user id is present, it then fires area info,
 * market user info, risk control and STS token requests in that order. Market user info results
 * pass through UserInfoCallbackAdapter into the private UserInfoListener, which relays them to the
 * optional UserInfoResultListener given at construction. Failures of the device request itself are
 * ignored.
 */
package app.common

import com.client.service.APIRequestManager
import com.client.service.callback.RequestUserDeviceCallback
import com.client.service.model.VUserDevice
import com.client.service.model.VUserInfo
import net.IpLocationCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import app.prefs.PrefsManager

/**
 * Kotlin handler for user device callback
 */
class UserDeviceHandler(
    splashCallback: UserInfoResultListener?
) : RequestUserDeviceCallback {

    private val listener: UserInfoResultListener? = splashCallback

    override fun onFail() {
        // Empty - no action needed
    }

    /**
     * User info callback listener for market user info
     */
    private class UserInfoListener(
        private val listener: UserInfoResultListener?
    ) : UserInfoCallbackListener {
        /**
         * Both callbacks are forwarded as-is; with no outer listener they are dropped.
         */
        override fun onUserInfo(model: VUserInfo) {
            listener?.onUserInfo(model)
        }

        override fun onFailure() {
            listener?.onFailure()
        }
    }

    override fun onSuccess(model: VUserDevice?) {
        if (model == null) return

        // Save user IP
        val userAddr = model.ip
        if (userAddr != null) {
            // The IP is stored before the emptiness check, so an empty string is saved too, but
            // only a non-empty one is looked up.
            PrefsManager.getInstance().putString(userAddr, "APP_IP")
            if (AppHelper.isNotEmpty(userAddr)) {
                val client = OkHttpClient()
                // The setting ip.geo.url points the lookup at another address (this machine in runs
                // and tests).
                val lookup = System.getProperty("ip.geo.url", "https://qifu-api.baidubce.com/ip/geo/v1/district")
                val request = Request.Builder()
                    .url("$lookup?ip=$userAddr")
                    .get()
                    .build()
                // enqueue runs the request on OkHttp's dispatcher threads and delivers the outcome
                // to IpLocationCallback, not to this handler.
                client.newCall(request).enqueue(IpLocationCallback())
            }
        }

        val userId = model.userId
        if (userId != null) {
            val longUserId = userId.toLong()

            // Get area info
            APIRequestManager.getInstance().getUserAreaInfo(null)

            // Get market user info
            val listener = UserInfoListener(listener)
            APIRequestManager.getInstance().getMarketUserInfo(
                longUserId,
                UserInfoCallbackAdapter(listener)
            )

            // Get risk control
            val zid = AppHelper.getUmengZid() ?: ""
            if (zid.isEmpty()) {
                // ZidRetrier polls with delays of 5000 ms times its attempt count, up to five
                // attempts; its counter lives on RiskControlBootstrap and is shared by every
                // caller.
                RiskControlBootstrap.ZidRetrier.retry()
            }
            if (longUserId >= 0) {
                // This call uses the zid read above, possibly empty, without waiting for the
                // retrier, which sends its own request once a zid appears.
                APIRequestManager.getInstance().getRiskControl(longUserId, zid, AppHelper)
            }
            APIRequestManager.getInstance().getStsToken(StsTokenCallback(null))
        }
    }
}
