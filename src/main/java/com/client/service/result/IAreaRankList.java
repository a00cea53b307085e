/*
 * Response envelope that adds a VAreaRankList result to the code, message and time fields
 * inherited from IObject.
 */
package com.client.service.result;

import com.client.service.model.VAreaRankList;

public final class IAreaRankList extends IObject {
    private VAreaRankList result;

    public final VAreaRankList getResult() {
        return result;
    }

    public final void setResult(VAreaRankList result) {
        this.result = result;
    }
}
