/*
 * Holds one public nullable Long userId, with no accessors.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserMarketV2GetmarketuserinfoGetReq implements Serializable {
    public Long userId;
}
