/*
 * Response envelope whose result is a list of VItemRankInfo entries, which stays null until
 * setResult is called.
 */
package com.client.service.result;

import com.client.service.model.VItemRankInfo;

import java.util.List;

public final class IRankList extends IObject {
    private List<VItemRankInfo> result;

    public final List<VItemRankInfo> getResult() {
        return result;
    }

    public final void setResult(List<VItemRankInfo> result) {
        this.result = result;
    }


}
