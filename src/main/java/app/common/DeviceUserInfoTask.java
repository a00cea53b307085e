/*
 * A Callable that copies a user-device reply into local state. It saves the user id, stores the
 * server device string and registers it with BusinessMiddleEnd, and stores the position flag, the
 * reward switch and any token. It also resets the local login flag when the server's open id
 * differs from the stored one. It returns null, so it is run only for these side effects.
 */
package app.common;

import com.client.service.model.VUserDevice;
import com.client.service.result.IUserDevice;
import com.da.business.middle.BusinessMiddleEnd;

import app.prefs.PrefsManager;

import java.util.concurrent.Callable;

public final class DeviceUserInfoTask implements Callable {
    public final IUserDevice deviceResult;

    public DeviceUserInfoTask(IUserDevice deviceResult) {
        this.deviceResult = deviceResult;
    }

    @Override
    public Object call() throws Exception {
        // A null result or a null device leaves all state unchanged.
        if (deviceResult != null) {
            VUserDevice userDevice = deviceResult.getResult();
            if (userDevice != null) {
                final long userId = userDevice.getUserId();
                final String my_server_user_device = userDevice.getUserDevice();
                final String getOpenId = userDevice.getOpenId();
                final int has_user_options = userDevice.isPosition();
                final int open_reward = userDevice.isOpenReward();
                final String bd_token = userDevice.getUserToken();
                userDevice.getAliOpenId();
                AppHelper.saveUserId(userId);
                PrefsManager.getInstance().putString(my_server_user_device, "APP_SERVICE_USER_DEVICE");
                // the business middle uploads it ("userdevice") once its device is activated
                BusinessMiddleEnd.getInstance().register(my_server_user_device);
                PrefsManager.getInstance().putBoolean("APP_POSITION_LOCAL", has_user_options == 1);
                AppHelper.setOpenRewardEnabled(open_reward);
                // A null or empty token does not overwrite a token already stored.
                if (bd_token != null && bd_token.length() > 0) {
                    PrefsManager.getInstance().putString(bd_token, "APP_USER_WX_BD_TOKEN");
                }
                //清除环境
                String old_open_id = AppHelper.getUserOpenId();
                // Example: a stored open id "a" and a reply of "b" set APP_LOCAL_IS_LOGIN to 0; if
                // either id is empty, the flag is left as it is.
                if (AppHelper.isNotEmpty(old_open_id) && AppHelper.isNotEmpty(getOpenId) && !old_open_id.equals(getOpenId)) {
                    PrefsManager.getInstance().putInt(0, "APP_LOCAL_IS_LOGIN");
                }
            }
        }
        return null;
    }
}
