/*
 * Handles the result of the account login-off request. On success it resets the user id, content
 * page and stored profile values, clears PrefsManager, shows a success toast and finishes every
 * activity in ActivityStack. On failure it shows a service-busy toast.
 */
package app.click;

import com.app.activity.LogoutActivity;
import com.app.config.application.CTApp;
import com.client.service.callback.RequestMarketLoginOffCallback;
import app.common.AppHelper;
import app.common.AppPrefs;
import app.common.ToastUtils;
import app.manager.ActivityStack;
import app.prefs.PrefsManager;

/**
 * 注销请求回调：成功时重置用户相关偏好、清空 PrefsManager 存储、提示注销成功并关闭所有 Activity
 */
public final class LogoutSuccessCallback implements RequestMarketLoginOffCallback {
    public final LogoutActivity activity;

    public LogoutSuccessCallback(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // saveUserId ignores ids <= 0, so the deleted user's id is reset here, in memory and stored.
        CTApp.APP_USER_ID = 0L;
        // getInstance is called for its effect before the static prefsEditor is used; its return
        // value is discarded.
        AppPrefs.getInstance(AppHelper.appContext);
        AppPrefs.prefsEditor.putLong("USER_ID", 0L).commit();
        // Page 1 is written both to the CTApp field and to preferences, so the in-memory and
        // stored page stay in step.
        CTApp.defalutPage = 1L;
        PrefsManager.getInstance().putLong(1L, "APP_CONTENT_PAGE");
        PrefsManager.getInstance().putString("", "APP_USER_WX_BD_TOKEN");
        AppHelper.saveUserOpenId("");
        PrefsManager.getInstance().putString("", "APP_USER_IMG_URL");
        PrefsManager.getInstance().putString("", "APP_USER_WX_NIKENAME");
        ToastUtils.show("用户注销成功");
        // Runs after the single-key resets and the toast. finishAll comes last, so activities
        // close only after storage has been reset.
        PrefsManager.getInstance().clearAll();
        ActivityStack.finishAll();
    }

    @Override
    public void onFail() {
        ToastUtils.show("当前服务繁忙,请稍后再试");
    }
}
