/*
 * Holds one public nullable Long userId, with no accessors.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1LoginoutGetReq implements Serializable {
    public Long userId;
}
