package com.client.service.callback;

import com.client.service.model.VAreaRankList;

/**
 * The regions ranked by answers: onSuccess, else onFail.
 */
public interface RequestAreaRankListCallback {

    void onSuccess(VAreaRankList rankList);

    void onFail();
}
