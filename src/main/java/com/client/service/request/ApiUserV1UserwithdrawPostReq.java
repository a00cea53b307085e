/*
 * Serializable POST request whose one public field holds a PendingWithdrawDto body.
 */
package com.client.service.request;

import com.client.service.model.PendingWithdrawDto;

import java.io.Serializable;

public class ApiUserV1UserwithdrawPostReq implements Serializable {
//body
    public PendingWithdrawDto _requestBody;
}
