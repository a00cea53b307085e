package com.client.service.callback;

import com.client.service.model.VWithdrawl;
import java.util.List;

/**
 * The user's withdrawals: onSuccess with the list, else onFail.
 */
public interface RequesWithdrawlCallback {

    void onSuccess(List<VWithdrawl> list);

    void onFail();
}
