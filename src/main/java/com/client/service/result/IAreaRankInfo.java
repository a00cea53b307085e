/*
 * Response envelope that adds a VAreaRankInfo result to the code, message and time fields
 * inherited from IObject.
 */
package com.client.service.result;

import com.client.service.model.VAreaRankInfo;

public final class IAreaRankInfo extends IObject {
    private VAreaRankInfo result;

    public final VAreaRankInfo getResult() {
        return result;
    }

    public final void setResult(VAreaRankInfo result) {
        this.result = result;
    }
}
