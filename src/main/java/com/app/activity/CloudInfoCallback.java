/*
 * Implements the cloud-control request callback with empty success and failure handlers, so either
 * outcome of the request is ignored.
 */
package com.app.activity;

import com.client.service.callback.RequestCloudControlCallback;
import com.client.service.model.VCloudControl;

public final class CloudInfoCallback implements RequestCloudControlCallback {
    @Override
    public final void onSuccess(VCloudControl response) {
    }

    @Override
    public final void onFail() {
    }
}
