/*
 * Serializable holder of a public code string and a Long userId, both nullable.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserMarketV1GetmarketwechattokenGetReq implements Serializable {
    public String code;
    public Long userId;
}
