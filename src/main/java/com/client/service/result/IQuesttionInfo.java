/*
 * Response envelope whose result is a list of ItemQuestionInfo, the same element type that
 * IContentList holds.
 */
package com.client.service.result;

import com.client.service.model.ItemQuestionInfo;

import java.util.List;

public final class IQuesttionInfo extends IObject {
    private List<ItemQuestionInfo> result;

    public final List<ItemQuestionInfo> getResult() {
        return result;
    }

    public final void setResult(List<ItemQuestionInfo> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "IQuesttionInfo(code=" + getCode() + ", message=" + getMessage() + ", currentTime=" + getCurrentTime() + ", result=" + result + ")";
    }
}
