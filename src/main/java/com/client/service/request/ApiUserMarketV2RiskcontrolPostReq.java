/*
 * Wraps one RiskControlVo as the public _requestBody, null until assigned.
 */
package com.client.service.request;

import com.client.service.model.RiskControlVo;

import java.io.Serializable;

public class ApiUserMarketV2RiskcontrolPostReq implements Serializable {
    public RiskControlVo _requestBody;
}
