/*
 * Response envelope carrying a single VImgReslut object, not a list, as its result.
 */
package com.client.service.result;

import com.client.service.model.VImgReslut;

public final class IMeituList extends IObject {
    private VImgReslut result;

    public final VImgReslut getResult() {
        return result;
    }

    public final void setResult(VImgReslut result) {
        this.result = result;
    }
}
