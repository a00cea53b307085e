/*
 * Response envelope that adds a VIncomeInviteInfo result to the code, message and time fields
 * inherited from IObject.
 */
package com.client.service.result;

import com.client.service.model.VIncomeInviteInfo;

public final class IIncomeInviteInfo extends IObject {
    private VIncomeInviteInfo result;

    public final VIncomeInviteInfo getResult() {
        return result;
    }

    public final void setResult(VIncomeInviteInfo result) {
        this.result = result;
    }
}
