package com.client.service.callback;

import com.client.service.model.VImpact;

/**
 * The regions' impact lists: onSuccess, else onFail.
 */
public interface RequestImpactCallback {

    void onSuccess(VImpact impact);

    void onFail();
}
