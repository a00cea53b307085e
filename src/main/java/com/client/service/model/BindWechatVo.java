/*
 * Serializable holder of the profile values bound to a user: ids, image, name and city, plus
 * primitive sex and age that default to 0.
 */
package com.client.service.model;

import java.io.Serializable;

public class BindWechatVo implements Serializable {
    public Long userId;
    public String appId;
    public String img;
    public String unionId;
    public String openId;
    public int sex;
    public String city;
    public int age;
    public String name;
}
