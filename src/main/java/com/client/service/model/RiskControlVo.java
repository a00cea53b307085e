/*
 * Serializable holder of a user id, the atoken string, and the app id, channel, version and
 * package time strings.
 */
package com.client.service.model;

import java.io.Serializable;

/**
 * 风控信息
 */
public class RiskControlVo implements Serializable {
    public Long userId;
    public String atoken;
    public String appId;
    public String channel;
    public String version;
    public String packageTime;
}
