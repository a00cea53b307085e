package com.client.service.callback;

import com.client.service.model.VUserInfo;

/**
 * The market user info: onSuccess for code 200, else onFail.
 */
public interface RequestUserInfoCallback {

    void onSuccess(VUserInfo userInfo);

    void onFail();
}
