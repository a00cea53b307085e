/*
 * Response envelope that adds a VSurpriseAdReport result to the code, message and time fields
 * inherited from IObject.
 */
package com.client.service.result;

import com.client.service.model.VSurpriseAdReport;

public final class ISurpriseAdReport extends IObject {

    private VSurpriseAdReport result;

    public final VSurpriseAdReport getResult() {
        return result;
    }

    public final void setResult(VSurpriseAdReport result) {
        this.result = result;
    }
}
