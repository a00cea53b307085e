/*
 * Serializable GET request with user id, index number and page fields, each of which may be null.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV3LastquestionreportGetReq implements Serializable {
//user_id
    public Long userId;
//index_num
    public Integer indexNum;
//page
    public Long page;
}
