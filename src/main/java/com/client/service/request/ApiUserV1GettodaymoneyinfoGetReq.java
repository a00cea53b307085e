/*
 * Holds nullable Long pageNum, pageSize and userId, with no defaults.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1GettodaymoneyinfoGetReq implements Serializable {
    public Long pageNum;
    public Long pageSize;
    public Long userId;
}
