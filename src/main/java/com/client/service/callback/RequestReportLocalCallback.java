package com.client.service.callback;

/**
 * A location report: onSuccess for code 200, else onFail.
 */
public interface RequestReportLocalCallback {

    void onSuccess();

    void onFail();
}
