/*
 * Wraps one AreaInfoVo as the public _requestBody, null until assigned.
 */
package com.client.service.request;

import com.client.service.model.AreaInfoVo;

import java.io.Serializable;

public class ApiUserMarketV1MarketupdateareaPostReq implements Serializable {
    public AreaInfoVo _requestBody;
}
