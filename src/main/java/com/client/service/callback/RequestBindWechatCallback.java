package com.client.service.callback;

import com.client.service.model.VUserDevice;

/**
 * WeChat binding: onSuccess with the user, onOnliError when the WeChat account is bound to another device (503), else onFail.
 */
public interface RequestBindWechatCallback {

    void onSuccess(VUserDevice userDevice);

    void onOnliError();

    void onFail();
}
