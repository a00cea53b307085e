/*
 * Serializable holder for an area lookup result: the ip, a nested AreaInfoVoData with the location
 * fields, and msg, code and charge values.
 */
package com.client.service.model;

import java.io.Serializable;

/**
 * 区域信息
 */
public class AreaInfoVo implements Serializable {
    public String  ip;
    public AreaInfoVoData  data;
    public String  coordsys;
    public String  msg;
    public Long    userId;
    public String  code;
    public Boolean charge;
}
