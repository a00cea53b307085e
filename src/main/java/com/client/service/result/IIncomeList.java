/*
 * Response envelope whose result is a list of VIncomeInfo entries, which stays null until
 * setResult is called.
 */
package com.client.service.result;

import com.client.service.model.VIncomeInfo;

import java.util.List;

public final class IIncomeList extends IObject {
    private List<VIncomeInfo> result;

    public final List<VIncomeInfo> getResult() {
        return result;
    }

    public final void setResult(List<VIncomeInfo> result) {
        this.result = result;
    }
}
