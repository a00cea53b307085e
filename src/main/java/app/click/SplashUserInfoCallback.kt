/*
 * Continues the splash flow once the user info fetch ends. Success and failure take the same path:
 * each cancels the fetch timeout task, then runs MarketOrRankNavigator on the UI thread after a
 * 100 ms delay.
 */
package app.click

import app.common.AppHelper
import app.common.UserInfoResultListener
import bolts.Task
import com.app.activity.SplashActivity
import com.client.service.model.VUserInfo

class SplashUserInfoCallback(
    private val activity: SplashActivity
) : UserInfoResultListener {

    override fun onUserInfo(userInfo: VUserInfo) {
        AppHelper.removeFetchUserInfoTimeoutTask()
        Task.delay(100L).continueWith(
            MarketOrRankNavigator(activity),
            Task.UI_THREAD_EXECUTOR
        )
    }

    override fun onFailure() {
        AppHelper.removeFetchUserInfoTimeoutTask()
        Task.delay(100L).continueWith(
            MarketOrRankNavigator(activity),
            Task.UI_THREAD_EXECUTOR
        )
    }
}
