/*
 * Stores the outcome of a cloud-control request through PrefsManager. On failure it only sets
 * app_cloud_state to false. On a non-null success it saves the ad, check and pay settings, hands
 * the reward value to AppHelper, and sets app_cloud_state to true last.
 */
package app.common;

import com.client.service.callback.RequestCloudControlCallback;
import com.client.service.model.VCloudControl;

import app.prefs.PrefsManager;

public final class CloudControlCallbackHandler implements RequestCloudControlCallback {
    @Override
    public final void onFail() {
        PrefsManager.getInstance().putBoolean("app_cloud_state", false);
    }

    @Override
    public final void onSuccess(VCloudControl cloudControl) {
        int check_status = 0;
        int open_ad = 0;
        int open_pay = 0;
        // A null response writes nothing, so earlier values and app_cloud_state stay as they were.
        if (cloudControl != null) {
            check_status = cloudControl.getAppCheckStatus();
            open_ad = cloudControl.getAdStatus();
            open_pay = cloudControl.getPayStatus();
            int open_reward = cloudControl.isOpenReward();
            // Ad and pay flags are stored as true only when the status equals 1; any other number
            // gives false.
            PrefsManager.getInstance().putBoolean("APP_AD_LOAD", open_ad == 1);
            PrefsManager.getInstance().putInt(check_status, "APP_CHECK_STATUS");
            PrefsManager.getInstance().putBoolean("app_pay_status", open_pay == 1);
            AppHelper.setOpenRewardEnabled(open_reward);
            PrefsManager.getInstance().putBoolean("app_cloud_state", true);
        }
    }
}
