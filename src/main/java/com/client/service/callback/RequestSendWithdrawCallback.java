package com.client.service.callback;

import com.client.service.result.IObject;

/**
 * A withdrawal: onSuccess, onShowFail with the answer for code 500 (its message is shown), else onFail.
 */
public interface RequestSendWithdrawCallback {

    void onSuccess();

    void onShowFail(IObject answer);

    void onFail();
}
