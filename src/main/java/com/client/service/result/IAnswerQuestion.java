/*
 * Response envelope holding an AnswerQuestions result alongside the code, message and time fields
 * from IObject.
 */
package com.client.service.result;

import com.client.service.model.AnswerQuestions;

public final class IAnswerQuestion extends IObject {
    private AnswerQuestions result;

    public final AnswerQuestions getResult() {
        return result;
    }

    public final void setResult(AnswerQuestions result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "IAnswerQuestion(code=" + getCode() + ", message=" + getMessage() + ", currentTime=" + getCurrentTime() + ", result=" + result + ")";
    }
}
