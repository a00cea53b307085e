/*
 * Wraps one UserAdvertRecord as the public _requestBody, null until assigned.
 */
package com.client.service.request;

import com.client.service.model.UserAdvertRecord;

import java.io.Serializable;

public class ApiUserV1AdvertreportPostReq implements Serializable {
    public UserAdvertRecord _requestBody;
}
