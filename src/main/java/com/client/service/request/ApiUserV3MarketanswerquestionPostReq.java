/*
 * Serializable POST request whose one public field holds an AnswerQuestionVo body.
 */
package com.client.service.request;

import com.client.service.model.AnswerQuestionVo;

import java.io.Serializable;

public class ApiUserV3MarketanswerquestionPostReq implements Serializable {
//body
    public AnswerQuestionVo _requestBody;
}
