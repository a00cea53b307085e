package com.client.service.callback;

import java.util.List;

/**
 * One page of picture paths with the suffix and scale the adapters append: onSuccess, else onFail.
 */
public interface RequestMeituListCallback {

    void onSuccess(List<String> paths, String hd, String scale);

    void onFail();
}
