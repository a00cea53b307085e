package com.client.service.callback;

import com.client.service.model.VUserDevice;

/**
 * The device init answer: onSuccess with the device's user for code 200, else onFail.
 */
public interface RequestUserDeviceCallback {

    void onSuccess(VUserDevice userDevice);

    void onFail();
}
