/*
 * Holds one public nullable Long userId, with no accessors or validation.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserMarketV1MarketloginoffGetReq implements Serializable {

    public Long userId;

}
