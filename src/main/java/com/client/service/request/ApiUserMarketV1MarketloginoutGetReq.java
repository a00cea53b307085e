/*
 * Holds one nullable Long userId; toString prints it in braces, giving userId=null before it is
 * assigned.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserMarketV1MarketloginoutGetReq implements Serializable {

    public Long userId;

    @Override
    public String toString() {
        return "ApiUserMarketV1MarketloginoutGetReq{" +
                "userId=" + userId +
                '}';
    }
}
