/*
 * Holds per-call tracking state that InterceptorChain.proceed writes through package-private
 * fields and that ErrorReporter and InvokeResult read: the last interceptor depth entered, whether
 * the original method was reached, and the exception it threw.
 */
package com.alipay.dexaop;

import androidx.annotation.Nullable;

public class InterceptResult {
    boolean invokerCalled = false;
    Throwable invokerException = null;
    int interceptorDepth = -1;

    public int getInterceptorDepth() {
        return interceptorDepth;
    }

    /**
     * 原始方法抛出的异常
     */
    @Nullable
    public Throwable getInvokerException() {
        return invokerException;
    }

    /**
     * {@link InterceptorChain#proceed()} 调用是否到达最内层（原始方法）
     */
    public boolean isInvokerCalled() {
        return invokerCalled;
    }

    /**
     * 原始方法是否抛出了异常
     *
     * @return false 未触发异常， true 内层方法抛出异常（未判断是否被拦截器拦截）
     */
    public boolean isInvokerThrewException() {
        return invokerException != null;
    }
}
