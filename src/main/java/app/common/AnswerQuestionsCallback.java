/*
 * Receives the parsed AnswerQuestions result of a submitted answer.
 */
package app.common;

import com.client.service.model.AnswerQuestions;

public interface AnswerQuestionsCallback {
    void onResult(AnswerQuestions answer);
}
