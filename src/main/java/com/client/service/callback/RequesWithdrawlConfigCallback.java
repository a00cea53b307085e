package com.client.service.callback;

import com.client.service.model.VWithdrawaConfig;
import java.util.List;

/**
 * The withdrawal options and the balance: onSuccess, else onFail.
 */
public interface RequesWithdrawlConfigCallback {

    void onSuccess(List<VWithdrawaConfig> list, Double balanceMoney);

    void onFail();
}
