/*
 * Response envelope whose result is a list of VPupil entries, which stays null until setResult is
 * called.
 */
package com.client.service.result;

import com.client.service.model.VPupil;

import java.util.List;

public final class IPupil extends IObject {
    private List<VPupil> result;

    public final List<VPupil> getResult() {
        return result;
    }

    public final void setResult(List<VPupil> result) {
        this.result = result;
    }
}
