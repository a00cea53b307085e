/*
 * Wraps one CollectUserInfoVo as the public _requestBody, null until assigned.
 */
package com.client.service.request;

import com.client.service.model.CollectUserInfoVo;

import java.io.Serializable;

public class ApiUserMarketV2CollectuserinfoPostReq implements Serializable {
    public CollectUserInfoVo _requestBody;
}
