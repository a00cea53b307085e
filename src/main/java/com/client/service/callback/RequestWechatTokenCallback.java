package com.client.service.callback;

import com.client.service.model.VWXTokenInfo;

/**
 * The WeChat code exchanged for a token: onSuccess, else onFail.
 */
public interface RequestWechatTokenCallback {

    void onSuccess(VWXTokenInfo tokenInfo);

    void onFail();
}
