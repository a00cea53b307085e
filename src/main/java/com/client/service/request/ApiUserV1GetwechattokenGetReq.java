/*
 * Holds a code and a userId, with userId typed String rather than Long.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1GetwechattokenGetReq implements Serializable {
    public String code;
    public String userId;
}
