/*
 * Holds nullable userId, masterId and type, all public.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1GetmasterinfoGetReq implements Serializable {

    public Long userId;

    public Long masterId;

    public Integer type;

    @Override
    public String toString() {
        // Concatenates all three fields, so unset values show as userId=null, masterId=null,
        // type=null.
        return "ApiUserV1GetmasterinfoGetReq{" +
                "userId=" + userId +
                ", masterId=" + masterId +
                ", type=" + type +
                '}';
    }
}
