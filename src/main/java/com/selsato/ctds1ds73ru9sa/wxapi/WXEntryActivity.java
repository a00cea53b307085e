/*
 * Handles the answers WeChat sends back to the app after a login or share request. onCreate builds
 * the WeChat API object and hands it the launching intent, which calls onResp on this activity.
 * onResp branches on the error code. Denial, cancellation, unknown codes and failed checks post
 * WeatherBindWxErrorEvent and close the screen. A successful login exchanges the authorization
 * code for a token through APIRequestManager, then getWeChatOpenId fetches the user's profile and
 * passes the reply to WechatLoginCallback.
 */
package com.selsato.ctds1ds73ru9sa.wxapi;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.app.config.hsreport.ReportEventUtils;
import com.app.event.WeatherBindWxErrorEvent;
import com.client.service.APIRequestManager;
import com.client.service.callback.RequestWechatTokenCallback;
import com.client.service.model.VWXTokenInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.wechat.WechatLoginCallback;

import app.common.AppHelper;
import app.prefs.PrefsManager;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.UUID;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate and null before it.
     */
    public IWXAPI wxApi;
    public static final int DEFAULT_VALUE = 0;

    /**
     * A fresh state for a login request, kept until WeChat answers; an answer that does not carry
     * it is refused.
     */
    public static String newAuthState() {
        // A random UUID, so each call yields a different value.
        String state = UUID.randomUUID().toString();
        PrefsManager.getInstance().putString(state, "WX_AUTH_STATE");
        return state;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the intent WeChat started this activity with and dispatches it to
        // onReq or onResp of this handler.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests from WeChat are ignored, and nothing closes the activity on this path.
     */
    @Override
    public final void onReq(BaseReq baseReq) {

    }

    @Override
    public final void onResp(BaseResp baseResp) {
        baseResp.toString();
        // Only ERR_OK reaches the type switch below.
        switch (baseResp.errCode) {
            // Denial and cancellation both report login_fail with their own reason, then post the
            // error event and close.
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                ReportEventUtils.INSTANCE.login_fail("微信", "用户拒绝授权");
                EventBus.getDefault().post(new WeatherBindWxErrorEvent());
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消授权
                ReportEventUtils.INSTANCE.login_fail("微信", "用户取消授权");
                EventBus.getDefault().post(new WeatherBindWxErrorEvent());
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK://用户同意授权
                // A share answer closes the screen without any report or event.
                switch (baseResp.getType()) {
                    case 2://分享
                        baseResp.toString();
                        finish();
                        break;
                    default://登录
                        // Every other successful type is treated as a login, so the response must
                        // be a SendAuth.Resp carrying the authorization code.
                        // An answer to no login request of this app's posts the error.
                        String sentState = PrefsManager.getInstance().getString("WX_AUTH_STATE", "");
                        // An empty stored value fails this check, so no answer is accepted unless
                        // a value is stored under WX_AUTH_STATE and equals the response's state.
                        if (sentState.isEmpty() || !sentState.equals(((SendAuth.Resp) baseResp).state)) {
                            EventBus.getDefault().post(new WeatherBindWxErrorEvent());
                            finish();
                            break;
                        }
                        final String code = ((SendAuth.Resp) baseResp).code;
                        code.toString();
                        // The code is sent with the current user id, and the callback chains into
                        // getWeChatOpenId.
                        APIRequestManager.Companion.getInstance().getWechatToken(code, AppHelper.getUserId(), new RequestWechatTokenCallback() {
                            @Override
                            public void onSuccess(@Nullable VWXTokenInfo info) {
                                // A null result is handled like a failed request.
                                if (info != null) {
                                    String accessToken = info.getAccess_token();
                                    String openId = info.getOpenid();
                                    // The activity stays open here, and what happens next is left
                                    // to the profile request.
                                    getWeChatOpenId(accessToken, openId);
                                } else {
                                    EventBus.getDefault().post(new WeatherBindWxErrorEvent());
                                    WXEntryActivity.this.finish();
                                }
                            }

                            @Override
                            public void onFail() {
                                // A failed token request posts WeatherBindWxErrorEvent and
                                // closes the screen.
                                EventBus.getDefault().post(new WeatherBindWxErrorEvent());
                                WXEntryActivity.this.finish();
                            }
                        });
                        break;
                }
                break;
            // Any other error code posts the event and closes the screen without a login_fail
            // report.
            default:
                EventBus.getDefault().post(new WeatherBindWxErrorEvent());
                finish();
                break;
        }

    }

    /**
     * Builds a GET URL carrying the access token and open id as query parameters.
     */
    private void getWeChatOpenId(String accessToken, String openId) {
        //使用OkHttp获取用户信息
        StringBuffer loginUrl = new StringBuffer();
        // The setting wx.userinfo.url points the request at another address (this machine in runs and tests).
        loginUrl.append(System.getProperty("wx.userinfo.url", "https://api.weixin.qq.com/sns/userinfo"))
                .append("?access_token=").append(accessToken)
                .append("&openid=").append(openId);
        // A new client is built for each call, and enqueue runs the request asynchronously, so
        // WechatLoginCallback gets the reply on an OkHttp background thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(loginUrl.toString()).get().build();
        okHttpClient.newCall(request).enqueue(new WechatLoginCallback(this));
    }
}
