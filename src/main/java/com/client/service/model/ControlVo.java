/*
 * Serializable holder of four String fields: app id, channel, version and package time.
 */
package com.client.service.model;

import java.io.Serializable;

public class ControlVo implements Serializable {

    public String   appId;
    public String   channel;
    public String   version;
    public String   packageTime;
}
