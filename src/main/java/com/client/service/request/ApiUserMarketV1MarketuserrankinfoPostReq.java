/*
 * Wraps one UserRankingInfoVo as _requestBody and prints it in toString.
 */
package com.client.service.request;

import com.client.service.model.UserRankingInfoVo;

import java.io.Serializable;

public class ApiUserMarketV1MarketuserrankinfoPostReq implements Serializable {
    public UserRankingInfoVo _requestBody;

    @Override
    public String toString() {
        // Concatenation calls the body's own toString, or prints null when no body is set.
        return "ApiUserMarketV1MarketuserrankinfoPostReq{" +
                "_requestBody=" + _requestBody +
                '}';
    }
}
