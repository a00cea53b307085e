package com.client.service.callback;

/**
 * The last-question report: onSuccess for code 200, else onFail.
 */
public interface RequestReportLastContentCallback {

    void onSuccess();

    void onFail();
}
