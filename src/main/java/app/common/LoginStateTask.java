/*
 * A Callable that records a signed-in user from a user-device reply. It saves the user id and open
 * id through AppHelper, and stores the status, login flag, avatar URL, union id and nickname in
 * preferences. It then sets both the service and the local login flags to 1. It returns null, and
 * leaves state alone when the result or its device is null.
 */
package app.common;

import com.client.service.model.VUserDevice;
import com.client.service.result.IUserDevice;

import app.prefs.PrefsManager;

import java.util.concurrent.Callable;

public final class LoginStateTask implements Callable {
    public final IUserDevice deviceResult;

    public LoginStateTask(IUserDevice deviceResult) {
        this.deviceResult = deviceResult;
    }

    @Override
    public Object call() throws Exception {
        if (deviceResult != null) {
            VUserDevice userDevice = deviceResult.getResult();
            if (userDevice != null) {
                final long userId = userDevice.getUserId();
                AppHelper.saveUserId(userId);
                int userStatus = userDevice.getUserStatus();
                PrefsManager.getInstance().putInt(userStatus, "user_status");
                // IS_USER_LOGIN is true only when isLogin equals 1.
                PrefsManager.getInstance().putBoolean("IS_USER_LOGIN", userDevice.isLogin() == 1);
                String user_head_url = userDevice.getImg();
                PrefsManager.getInstance().putString(user_head_url, "APP_USER_IMG_URL");
                String getOpenId = userDevice.getOpenId();
                AppHelper.saveUserOpenId(getOpenId);
                String wx_user_id = userDevice.getUnionId();
                PrefsManager.getInstance().putString(wx_user_id, "USER_UNION_ID");
                String user_name = userDevice.getName();
                PrefsManager.getInstance().putString(user_name, "APP_USER_WX_NIKENAME");
                PrefsManager.getInstance().putInt(1, "APP_SERVICE_IS_LOGIN");
                PrefsManager.getInstance().putInt(1, "APP_LOCAL_IS_LOGIN");
            }
        }
        return null;
    }
}
