/*
 * Listener for two state changes; onMatch receives the matched channel.
 */
package com.da.business.middle.api;

/**
 * 中台状态变化：设备激活、归因匹配到渠道
 */
public interface IMiddleEndChange {
    void onActive();

    void onMatch(String channel);
}
