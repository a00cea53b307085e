package com.client.service.callback;

/**
 * Account deletion: onSuccess for code 200, else onFail.
 */
public interface RequestMarketLoginOffCallback {

    void onSuccess();

    void onFail();
}
