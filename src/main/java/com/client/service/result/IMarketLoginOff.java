/*
 * Response envelope whose result is a primitive int, so it reads 0 when the result was never set.
 */
package com.client.service.result;

public final class IMarketLoginOff extends IObject {
    private int result;

    public final int getResult() {
        return result;
    }

    public final void setResult(int result) {
        this.result = result;
    }
}
