package com.client.service.callback;

/**
 * The download link for the share poster: onSuccess, else onFail.
 */
public interface RequestShareDwCallback {

    void onSuccess(String url);

    void onFail();
}
