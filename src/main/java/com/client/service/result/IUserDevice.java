/*
 * Response envelope that adds a VUserDevice result to the code, message and time fields inherited
 * from IObject.
 */
package com.client.service.result;

import com.client.service.model.VUserDevice;

public final class IUserDevice extends IObject {
    private VUserDevice result;

    public final VUserDevice getResult() {
        return result;
    }

    public final void setResult(VUserDevice result) {
        this.result = result;
    }
}
