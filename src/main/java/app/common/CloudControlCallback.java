/*
 * Handles the cloud-control reply during market device init. On failure it marks the cloud state
 * false and reports an error to the listener. On success it stores the ad, check-status and pay
 * flags plus a true cloud state, and it calls the listener's onSuccess2 only when the check status
 * is non-zero.
 */
package app.common;

import androidx.annotation.Nullable;

import com.client.service.callback.RequestCloudControlCallback;
import com.client.service.model.VCloudControl;

import app.prefs.PrefsManager;

public final class CloudControlCallback implements RequestCloudControlCallback {
    public final MarketDeviceInitializer.DeviceInitListener listener;

    public CloudControlCallback(MarketDeviceInitializer.DeviceInitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFail() {
        PrefsManager.getInstance().putBoolean("app_cloud_state", false);
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public final void onSuccess(@Nullable VCloudControl cloudControl) {
        // A null reply stores nothing and notifies no one.
        if (cloudControl != null) {
            int check_status = cloudControl.getAppCheckStatus();
            int open_ad = cloudControl.getAdStatus();
            int open_pay = cloudControl.getPayStatus();
            // Ad and pay count as enabled only when their status equals 1, so any other value
            // stores false.
            PrefsManager.getInstance().putBoolean("APP_AD_LOAD", open_ad == 1);
            PrefsManager.getInstance().putInt(check_status, "APP_CHECK_STATUS");
            PrefsManager.getInstance().putBoolean("app_pay_status", open_pay == 1);
            PrefsManager.getInstance().putBoolean("app_cloud_state", true);
            if (check_status != 0 && listener != null) {
                listener.onSuccess2();
            }
        }
    }
}
