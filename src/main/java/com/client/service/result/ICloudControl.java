/*
 * Response envelope that adds a VCloudControl result to the code, message and time fields
 * inherited from IObject.
 */
package com.client.service.result;

import com.client.service.model.VCloudControl;

public final class ICloudControl extends IObject {
    private VCloudControl result;

    public final VCloudControl getResult() {
        return result;
    }

    public final void setResult(VCloudControl result) {
        this.result = result;
    }
}
