/*
 * Holds one nullable Long userId; toString joins it by string concatenation, so null prints as
 * userId=null.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserMarketV1MarketuserareainfoGetReq implements Serializable {

    public Long userId;

    @Override
    public String toString() {
        return "ApiUserMarketV1MarketuserareainfoGetReq{" +
                "userId=" + userId +
                '}';
    }
}
