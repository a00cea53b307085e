/*
 * Holds nullable Long userId, pageNum and pageSize, with no defaults set.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserMarketV2UserrecommendlistGetReq implements Serializable {

    public Long userId;

    public Long pageNum;

    public Long pageSize;
}
