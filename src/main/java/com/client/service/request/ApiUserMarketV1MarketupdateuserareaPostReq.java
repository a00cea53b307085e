/*
 * Wraps one MarketUpdateUserAreaVo as the public _requestBody field, left null until a caller
 * assigns it.
 */
package com.client.service.request;

import com.client.service.model.MarketUpdateUserAreaVo;

import java.io.Serializable;

public class ApiUserMarketV1MarketupdateuserareaPostReq implements Serializable {
    public MarketUpdateUserAreaVo _requestBody;
}
