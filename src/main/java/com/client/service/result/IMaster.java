/*
 * Response envelope that adds an InviterMaster result to the code, message and time fields
 * inherited from IObject.
 */
package com.client.service.result;

import com.client.service.model.InviterMaster;

public final class IMaster extends IObject {
    private InviterMaster result;

    public final InviterMaster getResult() {
        return result;
    }

    public final void setResult(InviterMaster result) {
        this.result = result;
    }
}
