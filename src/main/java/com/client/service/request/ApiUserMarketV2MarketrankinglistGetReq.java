/*
 * Holds nullable userId, type and adCode, all public.
 */
package com.client.service.request;

import app.util.ClassNames;

import java.io.Serializable;

public class ApiUserMarketV2MarketrankinglistGetReq implements Serializable {

    public Long userId;

    public Integer type;

    public String adCode;

    @Override
    public String toString() {
        // Appends userId and type directly, then passes adCode and the closing '} to
        // ClassNames.finishWithString to finish the text.
        return ClassNames.finishWithString(new StringBuilder("ApiUserMarketV2MarketrankinglistGetReq{userId=").append(userId)
                .append(", type=").append(type).append(", adCode='"), adCode, "'}");
    }
}
