package com.alipay.dexaop.proxy;

/**
 * A NewInstanceListener that is also given the method key of the point.
 */
public interface NewInstanceListenerV2 extends NewInstanceListener {
    void onNewInstance(Object instance, String methodKey);
}
