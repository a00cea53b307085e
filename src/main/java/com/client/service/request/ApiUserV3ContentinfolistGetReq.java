/*
 * Serializable GET request bundling app id, user id, page, user sex and user age; each field is
 * boxed, so any of them may be null.
 */
package com.client.service.request;

import java.io.Serializable;

public class ApiUserV3ContentinfolistGetReq implements Serializable {
//app_id
    public String appId;
//user_id
    public Long userId;
//page
    public Long page;
//user_sex
    public Integer userSex;
//user_age
    public Integer userAge;
}
