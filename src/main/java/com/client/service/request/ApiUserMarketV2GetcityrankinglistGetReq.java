/*
 * Holds userId and adCode; isFirst starts at 1 unless a caller overwrites it.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserMarketV2GetcityrankinglistGetReq implements Serializable {

    public Long userId;

    public String adCode;

    public Integer isFirst = 1;
}
