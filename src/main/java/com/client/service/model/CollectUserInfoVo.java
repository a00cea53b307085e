/*
 * Serializable holder of a user id with sex and age, all boxed so each can be null.
 */
package com.client.service.model;

import java.io.Serializable;

public class CollectUserInfoVo implements Serializable {
    public Long    userId;
    public Integer sex;
    public Integer age;
}
