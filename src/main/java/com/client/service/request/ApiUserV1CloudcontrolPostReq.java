/*
 * Wraps one ControlVo as the public _requestBody, null until assigned.
 */
package com.client.service.request;

import com.client.service.model.ControlVo;

import java.io.Serializable;

public class ApiUserV1CloudcontrolPostReq implements Serializable {
    public ControlVo _requestBody;
}
