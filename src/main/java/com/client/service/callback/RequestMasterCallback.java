package com.client.service.callback;

import com.client.service.model.InviterMaster;
import com.client.service.result.IObject;

/**
 * The master behind an invite code: onSuccess, onShowFail for code 500 (its message is shown), else onFail.
 */
public interface RequestMasterCallback {

    void onSuccess(InviterMaster master);

    void onShowFail(IObject answer);

    void onFail();
}
