/*
 * Holds a page Integer that starts at 1 rather than null.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1BarragelistGetReq implements Serializable {
    public Integer page = 1;

}
