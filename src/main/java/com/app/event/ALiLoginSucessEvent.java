package com.app.event;

/**
 * Posted once an Alipay account is bound.
 */
public final class ALiLoginSucessEvent {
}
