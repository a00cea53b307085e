/*
 * Device lookup callback for TestSplash. When the device record carries a user id, it requests
 * that user's market info with a UserInfoCallbackAdapter built from null. Failure is ignored.
 */
package app.click;

import com.app.activity.TestSplash;
import com.client.service.APIRequestManager;
import com.client.service.callback.RequestUserDeviceCallback;
import com.client.service.model.VUserDevice;
import app.common.UserInfoCallbackAdapter;

/**
 * 用户设备信息回调：尚未开始跳转时，拿到 VUserDevice 的用户 ID 后再去拉取市场用户信息
 */
public final class UserDeviceCallback implements RequestUserDeviceCallback {
    public final TestSplash splash;

    public UserDeviceCallback(TestSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(VUserDevice vo) {
        // Nothing is requested once splash.started is true, which both agreement listeners set
        // before navigating on.
        if (splash.started) return;
        if (vo != null) {
            Number number = vo.getUserId();
            // A null record or null id ends without a request; the Number is converted with
            // longValue before the call.
            if (number != null) {
                long userId = number.longValue();
                APIRequestManager.Companion
                        .getInstance()
                        .getMarketUserInfo(userId, new UserInfoCallbackAdapter(null));
            }
        }
    }
}
