/*
 * Response envelope that adds a VMasterShareInfo result to the code, message and time fields
 * inherited from IObject.
 */
package com.client.service.result;

import com.client.service.model.VMasterShareInfo;

public final class IMasterShareInfo extends IObject {
    private VMasterShareInfo result;

    public final VMasterShareInfo getResult() {
        return result;
    }

    public final void setResult(VMasterShareInfo result) {
        this.result = result;
    }
}
