/*
 * Outcome of one processed call: the return value and thrown throwable in package-private fields,
 * the name of the blocking interceptor that ErrorReporter sets, and the shared InterceptResult
 * that the invoker-related queries read through.
 */
package com.alipay.dexaop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InvokeResult {

    public final InterceptResult interceptResult;
    Object mReturnValue;
    Throwable mThrowable;
    String mBlockedInterceptor;

    public InvokeResult(@NonNull InterceptResult interceptResult) {
        this.interceptResult = interceptResult;
    }

    /**
     * 调用的返回结果
     */
    @Nullable
    public Object getReturnValue() {
        return mReturnValue;
    }

    /**
     * 调用抛出的异常，未抛出时为 null
     */
    @Nullable
    public Throwable getThrowable() {
        return mThrowable;
    }

    /**
     * 原始方法抛出的异常
     *
     * @see InterceptResult#invokerException
     */
    @Nullable
    public Throwable getInvokerException() {
        return interceptResult.getInvokerException();
    }

    /**
     * 拦截该调用的拦截器
     *
     * @return 拦截者类名，未记录时返回 null
     */
    @Nullable
    public String getBlockedBy() {
        return mBlockedInterceptor;
    }

    /**
     * 原始方法是否抛出了异常
     */
    public boolean isInvokerThrewException() {
        return interceptResult.isInvokerThrewException();
    }

    /**
     * 原始方法是否被调用
     *
     * @see Chain#proceed()
     */
    public boolean isInvokerCalled() {
        return interceptResult.isInvokerCalled();
    }

    /**
     * Rethrows the stored throwable only when it is unchecked; a checked throwable or null lets
     * the method return normally, so callers must inspect getThrowable for those cases.
     */
    public void rethrowUncheckException() {
        if (mThrowable instanceof RuntimeException) {
            throw (RuntimeException) mThrowable;
        } else if (mThrowable instanceof Error) {
            throw (Error) mThrowable;
        }
    }
}
