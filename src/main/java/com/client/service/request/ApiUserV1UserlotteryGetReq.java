/*
 * Serializable GET request holder carrying one Long user id, which may be null.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV1UserlotteryGetReq implements Serializable {
//user_id
    public Long userId;
}
