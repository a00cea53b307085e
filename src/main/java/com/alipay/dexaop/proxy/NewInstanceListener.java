package com.alipay.dexaop.proxy;

/**
 * Told of each object created at a registered point.
 */
public interface NewInstanceListener {
    void onNewInstance(Object instance);
}
