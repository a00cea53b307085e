/*
 * Serializable POST request that wraps a UserSendWithdrawVo body in one public field.
 */
package com.client.service.request;

import com.client.service.model.UserSendWithdrawVo;

import java.io.Serializable;

public class ApiUserV1UsersendwithdrawPostReq implements Serializable {
//body
    public UserSendWithdrawVo _requestBody;

    @Override
    public String toString() {
        return "ApiUserV1UsersendwithdrawPostReq{" +
                "_requestBody=" + _requestBody +
                '}';
    }
}
