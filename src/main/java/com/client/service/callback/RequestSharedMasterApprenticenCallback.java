package com.client.service.callback;

import com.client.service.result.IObject;

/**
 * Binding a master through a shared link: onSuccess, onShowFail for code 500 (its message is shown), else onFail.
 */
public interface RequestSharedMasterApprenticenCallback {

    void onSuccess();

    void onShowFail(IObject answer);

    void onFail();
}
