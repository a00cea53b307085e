/*
 * Holds a cash amount, an isSelect flag and a withdrawId, each stored and returned unchanged by
 * its accessors.
 */
package com.client.service.model;

public final class VWithdrawaConfig {
    /**
     * A double, so amounts such as 0.3 are held as binary approximations; withdrawId below is a
     * boxed Integer and can be null.
     */
    private double cash;
    private boolean isSelect;
    private Integer withdrawId;

    public final double getCash() {
        return this.cash;
    }

    public final Integer getWithdrawId() {
        return this.withdrawId;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setCash(double cash) {
        this.cash = cash;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final void setWithdrawId(Integer withdrawId) {
        this.withdrawId = withdrawId;
    }
}
