package com.app.event;

/**
 * Posted once a WeChat account is bound to this user (WechatLoginCallback); login and settings screens refresh.
 */
public final class WeatherBindWxEvent {
}
