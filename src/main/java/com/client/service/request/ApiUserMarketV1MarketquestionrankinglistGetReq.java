/*
 * Holds one nullable Long userId; toString concatenation renders an unset id as userId=null inside
 * the braces.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserMarketV1MarketquestionrankinglistGetReq implements Serializable {

    public Long userId;

    @Override
    public String toString() {
        return "ApiUserMarketV1MarketquestionrankinglistGetReq{" +
                "userId=" + userId +
                '}';
    }
}
