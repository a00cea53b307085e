/*
 * Response envelope that adds a VImpact result to the code, message and time fields inherited from
 * IObject.
 */
package com.client.service.result;

import com.client.service.model.VImpact;

public final class IImpact extends IObject {

    private VImpact result;

    public final VImpact getResult() {
        return result;
    }

    public final void setResult(VImpact result) {
        this.result = result;
    }
}
