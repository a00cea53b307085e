package com.alipay.dexaop.proxy;

/**
 * Called around an intercepted method: before it runs, and after it returned or threw.
 */
public interface PointAround<T> {
    void before(T instance, Object[] params);

    void after(T instance, Object result, Throwable throwable, Object[] params);
}
