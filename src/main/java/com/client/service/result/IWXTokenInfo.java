/*
 * Response envelope that adds a VWXTokenInfo result to the code, message and time fields inherited
 * from IObject.
 */
package com.client.service.result;

import com.client.service.model.VWXTokenInfo;

public final class IWXTokenInfo extends IObject {
    private VWXTokenInfo result;

    public final VWXTokenInfo getResult() {
        return result;
    }

    public final void setResult(VWXTokenInfo result) {
        this.result = result;
    }
}
