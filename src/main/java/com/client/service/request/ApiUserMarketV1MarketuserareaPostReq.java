/*
 * Wraps one UserAreaVo as the public _requestBody, null until assigned.
 */
package com.client.service.request;

import com.client.service.model.UserAreaVo;

import java.io.Serializable;

public class ApiUserMarketV1MarketuserareaPostReq implements Serializable {
    public UserAreaVo _requestBody;
}
