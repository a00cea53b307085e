package com.client.service.callback;

import com.client.service.model.VAreaRankInfo;

/**
 * The user's ranks in province, city and area: onSuccess, else onFail.
 */
public interface RequestAreaRankInfoCallback {

    void onSuccess(VAreaRankInfo rankInfo);

    void onFail();
}
