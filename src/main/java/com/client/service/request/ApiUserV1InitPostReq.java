/*
 * Wraps one User object as the public _requestBody, null until assigned.
 */
package com.client.service.request;

import com.client.service.model.User;

import java.io.Serializable;

public class ApiUserV1InitPostReq implements Serializable {
    public User _requestBody;
}
