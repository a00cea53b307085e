package com.client.service.callback;

import com.client.service.model.VIncomeInviteInfo;

/**
 * The invite home data: onSuccess, else onFail.
 */
public interface RequestInviteCallback {

    void onSuccess(VIncomeInviteInfo info);

    void onFail();
}
