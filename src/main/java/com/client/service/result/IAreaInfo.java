/*
 * Response envelope that adds a VAreaInfo result to the code, message and time fields inherited
 * from IObject.
 */
package com.client.service.result;

import com.client.service.model.VAreaInfo;

public final class IAreaInfo extends IObject {
    private VAreaInfo result;

    public final VAreaInfo getResult() {
        return result;
    }

    public final void setResult(VAreaInfo result) {
        this.result = result;
    }
}
