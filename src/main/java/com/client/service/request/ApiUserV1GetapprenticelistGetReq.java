/*
 * Holds nullable Long userId, pageSize and pageNum, with no defaults.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1GetapprenticelistGetReq implements Serializable {
    public Long userId;
    public Long pageSize;
    public Long pageNum;
}
