/*
 * Routes taps on the login screen that uses LoginActivity, choosing the behaviour by an integer
 * action code set at construction. Action 0 logs a login event. If the user has agreed, it checks
 * WeChat, debounces, sends a SendAuth request and shows loading. If not, it creates a
 * WelcomeDialog whose callback is LoginResultListener. Actions 1 and 2 open UserLinkActivity on a
 * document URL, and action 3 clears the agreement state or calls selectAgreement. Every other
 * code, negatives included, leaves the screen for MarketActivity or RankActivity. The debounce
 * timestamp lives in AppHelper, and everything else it reads or changes is on the activity.
 */
package app.click

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import app.common.AppHelper
import app.common.ToastUtils
import app.manager.ActivityStack
import app.dialog.WelcomeDialog
import com.app.activity.LoginActivity
import com.app.activity.LoginResultListener
import com.app.activity.UserLinkActivity
import com.app.config.application.CTApp
import com.app.config.hsreport.ReportEventUtils
import com.app.market.activity.MarketActivity
import com.app.rank.activity.RankActivity
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * One instance is attached per control; the click's view is ignored and action picks the branch.
 */
class LoginClickListener(val action:Int,val activity:LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0->{
                // This runs on every action-0 tap, before agreement is checked, so dialog and
                // toast outcomes are logged as attempts too.
                ReportEventUtils.login("微信")
                if (activity.agreed) {
                    // The toast and failure report need a non-null wxApi that reports WeChat
                    // missing; any other case continues to the debounce and the request.
                    if (activity.wxApi != null && !activity.wxApi!!.isWXAppInstalled()) {
                        ToastUtils.show("您的设备未安装微信客户端")
                        ReportEventUtils.login_fail("微信", "未安装微信")
                    } else {
                        // ignore repeated taps within 300 ms
                        val currentTime = SystemClock.elapsedRealtime()
                        // The timestamp is updated on rejected taps as well, so continuous tapping
                        // stays blocked. With taps at 1000, 1200 and 1600 ms, the second is
                        // dropped and the third passes (1600 − 1200 = 400 > 300).
                        // AppHelper.lastLoginClickTime is shared with Login2ClickListener, so taps in
                        // either debounce the other.
                        if (currentTime - AppHelper.lastLoginClickTime > 300L) {
                            AppHelper.lastLoginClickTime = currentTime
                        } else {
                            AppHelper.lastLoginClickTime = currentTime
                            return
                        }
                        val req = SendAuth.Req()
                        // snsapi_userinfo asks for access to the user's profile. A fresh state
                        // is sent each time; WeChat returns it unchanged in the auth response.
                        req.scope = "snsapi_userinfo"
                        req.state = WXEntryActivity.newAuthState()
                        activity.wxApi?.sendReq(req)
                        // Loading is shown only after a tap passes the debounce, so rejected
                        // repeat taps never show it a second time.
                        activity.showLoading()
                    }
                } else {
                    // An unagreed tap sends nothing; it builds a welcome dialog with
                    // LoginResultListener as its callback and stores it in activity.dialog.
                    val listener: WelcomeDialog.WelcomeCallback =
                        LoginResultListener(activity)

                    val builder: WelcomeDialog.Builder =
                        WelcomeDialog.Builder(activity)
                    builder.state.callback =listener
                    activity.dialog =builder.create()
                }
            }
            1->{
                val intent = Intent(
                    activity,
                    UserLinkActivity::class.java
                )
                intent.putExtra(
                    UserLinkActivity.KEY_URL,
                    "https://rule.agreements.example/ct/agreement_user.html"
                )
                activity.startActivity(intent)
            }
            2->{
                val intent = Intent(
                    activity,
                    UserLinkActivity::class.java
                )
                intent.putExtra(
                    UserLinkActivity.KEY_URL,
                    "https://rule.agreements.example/ct/agreement_policy.html"
                )
                activity.startActivity(intent)
            }
            3->{
                // This toggles the agreement. If already agreed, it clears the flag, swaps in the
                // unchecked icon and restores the label. Otherwise selectAgreement sets it.
                if (activity.agreed) {
                    activity.agreed = false
                    val drawable: Drawable =
                        activity.getResources().getDrawable(R.mipmap.user_agree_normal)
                    activity.binding.agreementText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    // This label differs from the one LoginActivity2's listener restores in the
                    // same step.
                    activity.binding.loginText.setText("登录领福利")

                } else {
                    activity.selectAgreement()
                }
            }
            else->{
                // Here else covers every code other than 0–3, so there is no separate forwarding
                // case. A status of 0 chooses MarketActivity and anything else chooses
                // RankActivity.
                val status = AppHelper.getAppCheckStatus()
                val size = ActivityStack.activities.size
                if (status == 0) {
                    // The activity finishes only when CTApp.isHomeActivity is true and
                    // ActivityStack has more than one entry. With isHomeActivity true and size 1,
                    // it starts MarketActivity instead.
                    if (CTApp.isHomeActivity && size > 1) activity.finish() else activity.startActivity(
                        Intent(
                            activity,
                            MarketActivity::class.java
                        )
                    )
                } else {
                    if (CTApp.isHomeActivity && size > 1) activity.finish() else activity.startActivity(
                        Intent(
                            activity,
                            RankActivity::class.java
                        )
                    )
                }
            }
        }
    }
}
