/*
 * Response envelope that adds a VSurpriseRewardConfig result to the code, message and time fields
 * inherited from IObject.
 */
package com.client.service.result;

import com.client.service.model.VSurpriseRewardConfig;

public final class ISurpriseRewardConfig extends IObject {
    private VSurpriseRewardConfig result;

    public final VSurpriseRewardConfig getResult() {
        return result;
    }

    public final void setResult(VSurpriseRewardConfig result) {
        this.result = result;
    }
}
