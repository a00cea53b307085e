/*
 * Response envelope that adds a VALiToken result to the code, message and time fields inherited
 * from IObject.
 */
package com.client.service.result;

import com.client.service.model.VALiToken;

public final class IALiToken extends IObject {
    private VALiToken result;

    public final VALiToken getResult() {
        return result;
    }

    public final void setResult(VALiToken result) {
        this.result = result;
    }
}
