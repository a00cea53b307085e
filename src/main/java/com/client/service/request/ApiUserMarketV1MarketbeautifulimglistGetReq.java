/*
 * Holds public pageNum, pageSize and userId Longs; any of them may be null.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserMarketV1MarketbeautifulimglistGetReq implements Serializable {
    public Long pageNum;
    public Long pageSize;
    public Long userId;
}
