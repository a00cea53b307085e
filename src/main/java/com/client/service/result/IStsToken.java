/*
 * Response envelope that adds a VStsToken result to the code, message and time fields inherited
 * from IObject.
 */
package com.client.service.result;

import com.client.service.model.VStsToken;

public final class IStsToken extends IObject {
    private VStsToken result;

    public final VStsToken getResult() {
        return result;
    }

    public final void setResult(VStsToken result) {
        this.result = result;
    }
}
