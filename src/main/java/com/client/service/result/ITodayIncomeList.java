/*
 * Response envelope whose result is a list of VTodayIncomeInfo entries, which stays null until
 * setResult is called.
 */
package com.client.service.result;

import com.client.service.model.VTodayIncomeInfo;

import java.util.List;

public final class ITodayIncomeList extends IObject {
    private List<VTodayIncomeInfo> result;

    public final List<VTodayIncomeInfo> getResult() {
        return result;
    }

    public final void setResult(List<VTodayIncomeInfo> result) {
        this.result = result;
    }
}
