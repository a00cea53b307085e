/*
 * Serializable holder of a user's profile and device details: id, name, image, city, sex and age,
 * account ids, app and channel data, area codes, many device identifiers, brand and ip. userId is
 * a primitive long, so it reads 0 until set, while sex, age, attribution and the coordinates are
 * boxed and can be null.
 */
package com.client.service.model;

import java.io.Serializable;

public class User implements Serializable {
    public long userId;
    public String name;
    public String img;
    public String city;
    public Integer sex;

    public String openId;
    public String   aid;
    public String   channel;
    //用户设备信息deviceInfo
    public String   deviceId;
    public String   version;
    public String    imei;
    public Integer age;
    public String unionId;
    public String mac;
    public String appId;
    //手机序列号
    public String serial;
    public String model;
    public String areaCode;
    public String cityCode;
    public String provinceCode;
    public String atrbChannel;  //三方监测平台渠道信息

    public Integer attribution; //是否来自归因用户
    //Android平台设备标识
    public String oaid;
    public String deos;
    public String vaid;
    //Android独一无二的标识
    public String androidId;
    public String zid;
    //系统唯一标识符
    public String utdId;
    //应用的包名
    public String packageName;
    //UMID的系统标识符。
    public String umId;
    public String umZid;
    public String aaid;

    //device类型
    public String device;

    //安卓系统版本是
    public String osvn;
    //SIM卡标识符
    public String  sim;
    //手机品牌
    public String  brand;
    public String  ip;
    /**
     * Latitude and longitude are Integers here, unlike the Double coordinates in UserAreaVo, so a
     * fractional degree value cannot be stored as is.
     */
    public Integer latitude;
    public Integer longitude;
}
