/*
 * Holds a single public Long userId, which may be null.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1SurpriserewardconfigGetReq implements Serializable {
    public Long userId;
}
