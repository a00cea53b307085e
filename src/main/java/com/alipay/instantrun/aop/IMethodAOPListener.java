package com.alipay.instantrun.aop;

import com.alipay.instantrun.runtime.InterceptResult;

import java.lang.reflect.Member;

/**
 * Called before an intercepted method runs; a supported result replaces the call.
 */
public interface IMethodAOPListener {
    InterceptResult intercept(Member target, Object[] args, Object thiz, boolean isLightMode,
                              Class<?>[] parameterTypes, Class<?> rawReturnType);
}
