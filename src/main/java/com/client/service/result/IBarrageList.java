/*
 * Response envelope whose result is a list of BarrageDto items, which stays null until setResult
 * is called.
 */
package com.client.service.result;

import com.client.service.model.BarrageDto;

import java.util.List;

public final class IBarrageList extends IObject {
    private List<BarrageDto> result;

    public final List<BarrageDto> getResult() {
        return result;
    }

    public final void setResult(List<BarrageDto> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "IUserWithdrawalLog(code=" + getCode() + ", message=" + getMessage() + ", currentTime=" + getCurrentTime() + ", result=" + result + ")";
    }
}
