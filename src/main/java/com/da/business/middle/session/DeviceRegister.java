/*
 * Uploads the device id to the device info server with a retry budget. onDeviceId saves the id as
 * pending in preferences, and when the id is new or changed it resets the budget to 10 and
 * persists it. scheduleUpload then starts a 120000 ms timer and makes an immediate attempt on a
 * background thread. Each attempt spends one retry. The timer is cancelled on an errno 0 reply, on
 * an empty pending id, or when the budget reaches zero. An attempt is skipped while the stored
 * info still lacks a device id from new_user.
 */
package com.da.business.middle.session;

import android.text.TextUtils;

import com.da.business.middle.BusinessMiddleEnd;
import com.da.business.middle.config.ServerHolder;
import com.da.business.middle.net.ApiCallback;
import com.da.business.middle.net.RequestSender;
import com.da.business.middle.storage.PrefsStore;
import com.da.business.middle.log.Logger2;
import com.da.business.middle.executor.TaskRunner;
import com.da.business.middle.timer.DelayTimer;
import com.da.business.middle.timer.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegister {
    /**
     * Read from preferences, with a default of 10, so the remaining budget carries across
     * restarts.
     */
    public int remainingRetries = PrefsStore.getInt("SP_NEED_REGISTER_DEVICE_COUNT", 10);
    public final Timer retryTimer = new DelayTimer(120000L, new Runnable() {
        public void run() {
            DeviceRegister.this.uploadDeviceId();
        }
    });

    public class UserDeviceRequest extends ApiCallback {
        /**
         * Fixed at creation, so the request always sends the id that was pending when the attempt
         * was made.
         */
        public String deviceId;

        public UserDeviceRequest(String deviceId2) {
            this.deviceId = deviceId2;
        }

        @Override
        public String getName() {
            return "userdevice";
        }

        @Override
        public JSONObject buildParams() {
            JSONObject params = new JSONObject();
            try {
                params.put("uid", this.deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return params;
        }

        @Override
        public boolean onResult(boolean suc, JSONObject result) {
            Logger2.log("Mid-End", getName(), Boolean.valueOf(suc), result);
            // Only errno 0 counts; clearing the pending id makes later timer runs and resumeUpload
            // stop.
            if (suc && result != null && result.optInt("errno") == 0) {
                PrefsStore.putString("SP_NEED_REGISTER_DEVICE_ID", "");
                DeviceRegister.this.retryTimer.cancel();
                return true;
            }
            return false;
        }
    }

    /**
     * Calling again with the same pending id keeps the budget; for example, with 3 left and
     * pending "a", passing "a" still leaves 3, while passing "b" resets it to 10.
     */
    public void onDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger2.log("Mid-End", "无法上传值为空的设备id");
            return;
        }
        String oldDeviceId = PrefsStore.getString("SP_NEED_REGISTER_DEVICE_ID", "");
        if (TextUtils.isEmpty(oldDeviceId) || !TextUtils.equals(deviceId, oldDeviceId)) {
            this.remainingRetries = 10;
            PrefsStore.putString("SP_NEED_REGISTER_DEVICE_ID", deviceId);
            PrefsStore.putInt("SP_NEED_REGISTER_DEVICE_COUNT", this.remainingRetries);
        }
        scheduleUpload();
    }

    /**
     * Restarts uploading after a restart, but only when an id is still pending.
     */
    public void resumeUpload() {
        if (!TextUtils.isEmpty(PrefsStore.getString("SP_NEED_REGISTER_DEVICE_ID", ""))) {
            scheduleUpload();
        }
    }

    /**
     * Starts the timer first, so a retry is still due 120000 ms later if this immediate attempt
     * fails.
     */
    public final void scheduleUpload() {
        TaskRunner.executeInBackground(new Runnable() {
            public void run() {
                DeviceRegister.this.retryTimer.start();
                DeviceRegister.this.uploadDeviceId();
            }
        });
    }

    public final void uploadDeviceId() {
        String deviceId = PrefsStore.getString("SP_NEED_REGISTER_DEVICE_ID", "");
        if (TextUtils.isEmpty(deviceId)) {
            this.retryTimer.cancel();
            Logger2.log("Mid-End", "结束上传设备id");
        } else if (this.remainingRetries <= 0) {
            this.retryTimer.cancel();
            Logger2.log("Mid-End", "传设备id超过最大次数，结束");
        } else {
            // The decrement comes before the device id check, so a skipped attempt still uses one
            // retry in memory. The persisted count is only written below, so after a skip with 10
            // left, memory holds 9 while preferences still hold 10.
            this.remainingRetries--;
            if (!BusinessMiddleEnd.getInstance().getStore().getInfo().hasDeviceId()) {
                Logger2.log("Mid-End", "没有完成new_user本次不上传设备id");
                return;
            }
            PrefsStore.putInt("SP_NEED_REGISTER_DEVICE_COUNT", this.remainingRetries);
            // Async; the outcome is handled in UserDeviceRequest.onResult.
            RequestSender.postAsync(ServerHolder.deviceInfoServer, new UserDeviceRequest(deviceId));
        }
    }
}
