/*
 * Handles taps on an image view and ignores a tap that comes within 800 ms of the last one
 * recorded for it, unless the view is Checkable. While the login status is anything but 1, it
 * sends a WeChat SendAuth request with a state from WXEntryActivity. If the fragment has no WeChat
 * API or WeChat is not installed, it shows a toast instead.
 */
package app.market.callback

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.common.AppHelper
import app.common.ToastUtils
import app.ui.click.ClickThrottle
import com.app.market.fragment.SettingMarketFragment
import com.selsato.ctds1ds73ru9sa.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * The avatar on the 我的 page: signed out, a tap starts WeChat sign-in (800 ms throttle).
 */
class ImageClickListener(val view: ImageFilterView, val fragment: SettingMarketFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - ClickThrottle.getLastClickTime(view) > 800L || view is Checkable) {
            // The time is recorded before the login check, so even a signed-in tap restarts the
            // window: taps at 0 and 500 ms run once, taps at 0 and 900 ms run twice.
            ClickThrottle.setLastClickTime(view, now)
            if (AppHelper.getLoginStatus() != 1) {
                val wxApi = fragment.wxApi
                if (wxApi == null || !wxApi.isWXAppInstalled) {
                    ToastUtils.show("您的设备未安装微信客户端")
                    return
                }
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = WXEntryActivity.newAuthState()
                wxApi.sendReq(req)
            }
        }
    }
}
