package com.alipay.dexaop;

/**
 * One step of an intercepted call: handles the call and usually hands it on with chain.proceed().
 */
public interface ChainInterceptor<I, R> {
    R intercept(Chain<I, R> chain) throws Throwable;
}
