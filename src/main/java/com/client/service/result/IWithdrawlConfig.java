/*
 * Response envelope whose result is an IWithdrawlConfigResult, which itself holds a balance and a
 * list of configs.
 */
package com.client.service.result;

public final class IWithdrawlConfig extends IObject {
    private IWithdrawlConfigResult result;

    public final IWithdrawlConfigResult getResult() {
        return result;
    }

    public final void setResult(IWithdrawlConfigResult result) {
        this.result = result;
    }
}
