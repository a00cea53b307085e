package com.client.service.callback;

import com.client.service.model.VItemRankInfo;
import java.util.List;

/**
 * One billboard: onSuccess with the ranked users, else onFail.
 */
public interface RequestRankListCallback {

    void onSuccess(List<VItemRankInfo> list);

    void onFail();
}
