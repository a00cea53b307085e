package com.app.event;

/**
 * Posted once an Alipay account is bound and its open id stored.
 */
public final class ALiLoginSucessEvent {
}
