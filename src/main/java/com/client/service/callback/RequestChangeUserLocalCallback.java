package com.client.service.callback;

/**
 * A location change: onSuccess for code 200, else onFail.
 */
public interface RequestChangeUserLocalCallback {

    void onSuccess();

    void onFail();
}
