/*
 * Holds nullable Long userId, pageNum and pageSize; none has a default.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserMarketV2BeautifulimglistGetReq implements Serializable {

    public Long userId;

    public Long pageNum;

    public Long pageSize;
}
