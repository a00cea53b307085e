/*
 * Wraps one UserAdvertRecord in the public _requestBody field, null until assigned.
 */
package com.client.service.request;

import com.client.service.model.UserAdvertRecord;

import java.io.Serializable;

public class ApiUserMarketV1MarketadvertreportPostReq implements Serializable {
    public UserAdvertRecord _requestBody;
}
