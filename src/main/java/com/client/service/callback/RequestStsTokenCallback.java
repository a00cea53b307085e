package com.client.service.callback;

import com.client.service.model.VStsToken;

/**
 * The STS token for the log upload: onSuccess, else onFail.
 */
public interface RequestStsTokenCallback {

    void onSuccess(VStsToken token);

    void onFail();
}
