/*
 * Nested result payload that pairs a double balance amount with a list of VWithdrawaConfig
 * entries. Because it extends IObject, it also inherits the code, message and time fields.
 */
package com.client.service.result;

import com.client.service.model.VWithdrawaConfig;

import java.util.List;

public final class IWithdrawlConfigResult extends IObject {
    /**
     * Primitive double, so it reads 0.0 when it was never set, while the list stays null.
     */
    private double balanceMoney;
    private List<VWithdrawaConfig> list;

    public final double getBalanceMoney() {
        return balanceMoney;
    }

    public final List<VWithdrawaConfig> getList() {
        return list;
    }

    public final void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public final void setList(List<VWithdrawaConfig> list) {
        this.list = list;
    }
}
