/*
 * Response envelope carrying a VAreaInfo result, the same payload type that IAreaInfo and
 * IReportPositionLocal use.
 */
package com.client.service.result;

import com.client.service.model.VAreaInfo;

public final class IChangeUseLocal extends IObject {
    private VAreaInfo result;

    public final VAreaInfo getResult() {
        return result;
    }

    public final void setResult(VAreaInfo result) {
        this.result = result;
    }
}
