/*
 * When the user is not logged in, starts a WeChat auth request from the settings fragment. It
 * first needs the fragment's IWXAPI to exist and report WeChat as installed; otherwise it shows a
 * toast and stops.
 */
package app.rank.listener;

import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import app.common.AppHelper;
import app.common.ToastUtils;

import com.app.rank.fragment.SettingRankFragment;
import com.selsato.ctds1ds73ru9sa.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.ui.click.ClickThrottle;

/**
 * Click listener for WeChat login button in SettingRankFragment.
 * Checks login status, WeChat installed, then sends auth req.
 */
public final class WechatLoginClickListener implements View.OnClickListener {
    public final View view;
    public final SettingRankFragment fragment;

    public WechatLoginClickListener(ImageFilterView view, SettingRankFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if ((now - ClickThrottle.getLastClickTime(view)) > 800L || (view instanceof Checkable)) {
            ClickThrottle.setLastClickTime(view, now);
            ImageFilterView iv = (ImageFilterView) view;
            // Only a login status other than 1 starts the flow. With status 1 the click does
            // nothing beyond storing the throttle timestamp.
            if (AppHelper.getLoginStatus() != 1) {
                IWXAPI wxApi = fragment.getWxApi();
                // Starting at true means a null IWXAPI counts as WeChat missing, so the toast
                // shows and no request is sent.
                boolean notInstalled = true;
                if (wxApi != null) {
                    notInstalled = !wxApi.isWXAppInstalled();
                }
                if (notInstalled) {
                    ToastUtils.show("您的设备未安装微信客户端");
                    return;
                }

                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // A fresh state each time; WeChat returns it unchanged in the auth response.
                req.state = WXEntryActivity.newAuthState();
                // The API is fetched and null-checked again before sending. If it is null here, no
                // request goes out and nothing is shown.
                IWXAPI wxApi2 = fragment.getWxApi();
                if (wxApi2 != null) {
                    wxApi2.sendReq(req);
                }
            }
        }
    }
}
