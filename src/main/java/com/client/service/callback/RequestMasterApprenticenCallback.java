package com.client.service.callback;

import com.client.service.result.IObject;

/**
 * Binding a master by invite code: onSuccess, onShowFail for code 500 (its message is shown), else onFail.
 */
public interface RequestMasterApprenticenCallback {

    void onSuccess();

    void onShowFail(IObject answer);

    void onFail();
}
