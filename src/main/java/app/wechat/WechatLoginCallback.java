/*
 * Handles the HTTP result of the WeChat user-info request by parsing the body into VWXInfo and
 * passing it to the server's bindWechat call. An anonymous RequestBindWechatCallback handles the
 * three bind outcomes. On success it stores the profile fields, token and device in preferences
 * and sets both login flags. It then fires a user-info request and posts WeatherBindWxEvent. The
 * failure paths post WeatherBindWxErrorEvent, and each handler here ends by finishing the
 * activity.
 */
package app.wechat;

import com.app.config.hsreport.ReportEventUtils;
import com.app.event.WeatherBindWxErrorEvent;
import com.app.event.WeatherBindWxEvent;
import com.client.service.APIRequestManager;
import com.client.service.callback.RequestBindWechatCallback;
import com.client.service.gson.GsonUtils;
import com.client.service.model.VUserDevice;
import com.client.service.model.VWXInfo;
import com.selsato.ctds1ds73ru9sa.R;
import com.selsato.ctds1ds73ru9sa.wxapi.WXEntryActivity;

import java.io.IOException;

import app.common.AppHelper;
import app.common.ToastUtils;
import app.common.UserInfoCallbackAdapter;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.prefs.PrefsManager;

/**
 * OkHttp callback for the WeChat user-info request; each shown outcome finishes the activity,
 * including an exception while parsing or starting the bind.
 */
public final class WechatLoginCallback implements Callback {

    /**
     * Finished at the end of every handler here, including those in the anonymous bind callback.
     */
    public final WXEntryActivity activity;

    public WechatLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.getMessage();
        // Reports the failed request and posts the error event, then closes the activity.
        ReportEventUtils.INSTANCE.login_fail("微信","用户信息请求失败");
        EventBus.getDefault().post(new WeatherBindWxErrorEvent());
        activity.finish();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody bodyString;
        String resultData;
        bodyString = response.body();
        // The body is read outside the try, so an IOException from this read leaves onResponse
        // instead of reaching the catch below. The status code is not checked, so any body goes on
        // to parsing.
        resultData = bodyString.string();

        try {
            // A parse exception, or anything bindWechat throws before returning, is handled by the
            // catch below.
            final VWXInfo wxInfo = GsonUtils.getInstance().fromJson(resultData, VWXInfo.class);
            APIRequestManager.Companion.getInstance().bindWechat(wxInfo, new RequestBindWechatCallback() {
                // Server-side error outcome: it posts the error event and closes, but shows no
                // toast and sends no failure report.
                @Override
                public void onOnliError() {
                    EventBus.getDefault().post(new WeatherBindWxErrorEvent());
                    activity.finish();
                }

                @Override
                public void onSuccess(VUserDevice vUserDevice) {
                    ToastUtils.show(AppHelper.appContext.getResources().getString(R.string.string_bind_wx_success));
                    // wxInfo is final so that this anonymous callback can capture it from
                    // onResponse.
                    PrefsManager.getInstance().putString(wxInfo.getNickname(), "APP_USER_WX_NIKENAME");
                    AppHelper.saveUserOpenId(wxInfo.getOpenid());
                    PrefsManager.getInstance().putString(wxInfo.getUnionid(), "USER_UNION_ID");
                    PrefsManager.getInstance().putString(wxInfo.getHeadimgurl(), "APP_USER_IMG_URL");
                    PrefsManager.getInstance().putString(vUserDevice.getToken(), "APP_USER_WX_BD_TOKEN");
                    PrefsManager.getInstance().putString(vUserDevice.getUserDevice(), "APP_SERVICE_USER_DEVICE");
                    // Both login flags are set to 1 before the user id is read below.
                    PrefsManager.getInstance().putInt(1, "APP_SERVICE_IS_LOGIN");
                    PrefsManager.getInstance().putInt(1, "APP_LOCAL_IS_LOGIN");
                    long userId = AppHelper.getUserId();
                    // Fired without waiting for its result, using an adapter built from null.
                    APIRequestManager.Companion.getInstance().getMarketUserInfo(userId, new UserInfoCallbackAdapter(null));
                    // Posted only after all preference writes above have been issued.
                    EventBus.getDefault().post(new WeatherBindWxEvent());

                    activity.finish();
                }

                // Unlike onOnliError, this path also shows the error toast and reports the
                // failure.
                @Override
                public void onFail() {
                    ToastUtils.show(AppHelper.appContext.getResources().getString(R.string.string_bind_wx_error));
                    ReportEventUtils.INSTANCE.login_fail("微信","微信绑定失败");
                    EventBus.getDefault().post(new WeatherBindWxErrorEvent());
                    activity.finish();
                }
            });
        } catch (Exception e) {
            // The same report and event as onFail, but without the toast.
            e.printStackTrace();
            ReportEventUtils.INSTANCE.login_fail("微信","微信绑定失败");
            EventBus.getDefault().post(new WeatherBindWxErrorEvent());
            activity.finish();
        }
    }
}
