package com.client.service.callback;

/**
 * Log-out: onSuccess for code 200, else onFail.
 */
public interface RequestQuitLoginOffCallback {

    void onSuccess();

    void onFail();
}
