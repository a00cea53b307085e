package com.client.service.callback;

import com.client.service.model.VMasterShareInfo;

/**
 * The invite share text and link: onSuccess, else onFail.
 */
public interface RequestShareMasterInfoCallback {

    void onSuccess(VMasterShareInfo shareInfo);

    void onFail();
}
