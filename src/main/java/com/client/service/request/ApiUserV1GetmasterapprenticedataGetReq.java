/*
 * Holds a single public Long userId, which may be null.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1GetmasterapprenticedataGetReq implements Serializable {
    public Long userId;
}
