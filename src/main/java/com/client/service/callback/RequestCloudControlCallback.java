package com.client.service.callback;

import com.client.service.model.VCloudControl;

/**
 * The cloud switches: onSuccess, else onFail.
 */
public interface RequestCloudControlCallback {

    void onSuccess(VCloudControl cloudControl);

    void onFail();
}
