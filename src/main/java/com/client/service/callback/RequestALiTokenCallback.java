package com.client.service.callback;

import com.client.service.model.VALiToken;

/**
 * Alipay binding: onSuccess with the open id and any pay-out, else onFail.
 */
public interface RequestALiTokenCallback {

    void onSuccess(VALiToken token);

    void onFail();
}
