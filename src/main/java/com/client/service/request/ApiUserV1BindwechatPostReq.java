/*
 * Wraps one BindWechatVo as the public _requestBody, null until assigned.
 */
package com.client.service.request;

import com.client.service.model.BindWechatVo;

import java.io.Serializable;

public class ApiUserV1BindwechatPostReq implements Serializable {
    public BindWechatVo _requestBody;
}
