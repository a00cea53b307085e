/*
 * Response envelope that adds a VAdReport result to the code, message and time fields inherited
 * from IObject.
 */
package com.client.service.result;

import com.client.service.model.VAdReport;

public final class IAdReport extends IObject {
    private VAdReport result;

    public final VAdReport getResult() {
        return result;
    }

    public final void setResult(VAdReport result) {
        this.result = result;
    }
}
