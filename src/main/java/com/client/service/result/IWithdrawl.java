/*
 * Response envelope whose result is a list of VWithdrawl entries, which stays null until setResult
 * is called.
 */
package com.client.service.result;

import com.client.service.model.VWithdrawl;

import java.util.List;

public final class IWithdrawl extends IObject {
    private List<VWithdrawl> result;

    public final List<VWithdrawl> getResult() {
        return result;
    }

    public final void setResult(List<VWithdrawl> result) {
        this.result = result;
    }
}
