/*
 * Routes taps on the login screen that uses LoginActivity2, choosing the behaviour by an integer
 * action code fixed when the listener is built. Action 0 logs a login event. If the user has
 * agreed, it checks WeChat, debounces and sends a WeChat SendAuth request through activity.wxApi.
 * If not, it builds a WelcomeDialog whose callback is Login2ResultListener. Actions 1 and 2 open
 * UserLinkActivity on a document URL, action 3 clears the agreement state or calls
 * selectAgreement, action 4 leaves the screen, and any other code forwards to the login button.
 * Apart from the debounce timestamp in AppHelper, all state it reads or changes lives on the
 * activity.
 */
package app.click

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import app.common.AppHelper
import app.manager.ActivityStack
import app.common.ToastUtils
import app.dialog.WelcomeDialog
import com.app.activity.Login2ResultListener
import com.app.activity.LoginActivity2
import com.app.activity.UserLinkActivity
import com.app.config.application.CTApp
import com.app.config.hsreport.ReportEventUtils
import com.app.market.activity.MarketActivity
import com.app.rank.activity.RankActivity
import com.selsato.ctds1ds73ru9sa.R
import com.selsato.ctds1ds73ru9sa.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * Each clickable control gets its own instance, so action alone decides the branch and v is never
 * read.
 */
class Login2ClickListener(val action:Int,val activity:LoginActivity2) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            0->{
                // The event is logged before the agreement check, so taps that end at the dialog
                // or the toast are counted too.
                ReportEventUtils.login("微信")
                if (activity.agreed) {
                    // The toast and failure report happen only when wxApi exists and says WeChat
                    // is missing; in every other case the flow reaches the debounce.
                    if (activity.wxApi != null && !activity.wxApi!!.isWXAppInstalled()) {
                        ToastUtils.show("您的设备未安装微信客户端")
                        ReportEventUtils.login_fail("微信", "未安装微信")
                    } else {
                        // ignore repeated taps within 300 ms
                        val now  = SystemClock.elapsedRealtime()
                        // Rejected taps also refresh the timestamp. With taps at 0, 200 and 600
                        // ms, only the first and third proceed. AppHelper.lastLoginClickTime is shared
                        // with LoginClickListener.
                        if (now  - AppHelper.lastLoginClickTime > 300L) {
                            AppHelper.lastLoginClickTime = now
                        } else {
                            AppHelper.lastLoginClickTime = now
                            return
                        }
                        val req = SendAuth.Req()
                        // Requests profile scope. A fresh state is sent each time and comes back
                        // unchanged in the auth response.
                        req.scope = "snsapi_userinfo"
                        req.state = WXEntryActivity.newAuthState()
                        // This only sends the request; nothing in this method handles the reply.
                        activity.wxApi?.sendReq(req)
                    }
                } else {
                    // Without agreement no request is sent; the created dialog is stored in
                    // activity.dialog, with Login2ResultListener as its callback.
                    val listener: WelcomeDialog.WelcomeCallback =
                        Login2ResultListener(activity)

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
                // Action 3 works as a toggle. When agreed, it clears the flag, restores the
                // unchecked icon and resets the login label. Otherwise selectAgreement handles the
                // checked side.
                if (activity.agreed) {
                    activity.agreed = false
                    val drawable: Drawable =
                        activity.getResources().getDrawable(R.mipmap.user_agree_normal)
                    activity.binding.agreementText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    activity.binding.loginText.setText("微信登录")

                } else {
                    activity.selectAgreement()
                }
            }
            4->{
                // A status of 0 leads to MarketActivity and any other value leads to RankActivity.
                val status = AppHelper.getAppCheckStatus()
                val size = ActivityStack.activities.size
                if (status == 0) {
                    // The screen finishes only when CTApp.isHomeActivity is set and ActivityStack
                    // holds more than one activity. For example, with isHomeActivity true and size
                    // 3 it finishes, and with size 1 it starts MarketActivity.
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
            else->{
                // Any action outside 0–4 simulates a tap on loginButton, reusing whatever handler
                // that view carries.
                activity.binding.loginButton.performClick()
            }
        }
    }
}
