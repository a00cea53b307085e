package com.client.service.callback;

import com.client.service.model.AnswerQuestionVo;
import com.client.service.model.AnswerQuestions;

/**
 * An answer: onSuccess with the new score, onAnswerTry with the sent answer for code 409 (progress out of step), else onFail.
 */
public interface RequestMarketAnswerQuestionCallback {

    void onSuccess(AnswerQuestions result);

    void onAnswerTry(AnswerQuestionVo answer);

    void onFail();
}
