/*
 * Holds a nullable Long userId and a String code.
 */
package com.client.service.request;

import app.util.ClassNames;

import java.io.Serializable;

public class ApiUserMarketV1MarketbindaliGetReq implements Serializable {

    public Long userId;
    public String code;

    @Override
    public String toString() {
        // Builds the text up to code=' and hands code with the closing '} to
        // ClassNames.finishWithString, whose result is returned.
        return ClassNames.finishWithString(new StringBuilder("ApiUserMarketV1MarketbindaliGetReq{userId=").append(userId)
                .append(", code='"), code, "'}");
    }
}
