package com.client.service.callback;

import com.client.service.model.VAreaInfo;

/**
 * The user's area: onSuccess, else onFail.
 */
public interface RequestAreaInfoCallback {

    void onSuccess(VAreaInfo areaInfo);

    void onFail();
}
