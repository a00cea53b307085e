/*
 * Holds a single public Long userId, null until assigned.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1GetwithdrawconfiglistGetReq implements Serializable {
    public Long userId;
}
