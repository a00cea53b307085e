/*
 * Response envelope that adds a VUserInfo result to the code, message and time fields inherited
 * from IObject.
 */
package com.client.service.result;

import com.client.service.model.VUserInfo;

public final class IUserInfo extends IObject {
    private VUserInfo result;

    public final VUserInfo getResult() {
        return result;
    }

    public final void setResult(VUserInfo result) {
        this.result = result;
    }
}
