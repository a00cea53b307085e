package com.client.service.callback;

import com.client.service.model.VSurpriseRewardConfig;

/**
 * The surprise reward settings: onSuccess, else onFail.
 */
public interface RequestSurpriseConfigCallback {

    void onSuccess(VSurpriseRewardConfig config);

    void onFail();
}
