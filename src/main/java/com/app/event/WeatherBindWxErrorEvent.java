package com.app.event;

/**
 * Posted when a WeChat sign-in is denied, cancelled or fails to bind.
 */
public final class WeatherBindWxErrorEvent {
}
