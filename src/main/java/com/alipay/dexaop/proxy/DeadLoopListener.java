package com.alipay.dexaop.proxy;

/**
 * Told when a method key is entered again on the same thread before its call ended.
 */
public interface DeadLoopListener {
    int maybeDeadLoop(String methodKey);
}
