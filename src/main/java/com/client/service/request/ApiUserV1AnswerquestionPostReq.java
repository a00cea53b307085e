/*
 * Wraps one AnswerQuestionVo as the public _requestBody, null until assigned.
 */
package com.client.service.request;

import com.client.service.model.AnswerQuestionVo;

import java.io.Serializable;

public class ApiUserV1AnswerquestionPostReq implements Serializable {
    public AnswerQuestionVo _requestBody;
}
