package com.client.service.callback;

/**
 * The sex/age report: onSuccess for code 200, else onFail.
 */
public interface RequestReportCollectUserInfoCallback {

    void onSuccess();

    void onFail();
}
