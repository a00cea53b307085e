/*
 * Adapts an old-style PointInterceptor to the ChainInterceptor contract: intercept() passes the
 * interceptor an Invoker whose invokeMethod resumes the chain instead of calling the target
 * directly.
 */
package com.alipay.dexaop;

import com.alipay.dexaop.proxy.PointInterceptor;

class ChainInterceptorCompat<I, R> implements ChainInterceptor<I, R> {

    final PointInterceptor<I> mPointInterceptor;


    public ChainInterceptorCompat(PointInterceptor<I> interceptor) {
        this.mPointInterceptor = interceptor;
    }

    public PointInterceptor<I> getPointInterceptor() {
        return mPointInterceptor;
    }

    @Override
    public R intercept(final Chain<I, R> chain) throws Throwable {
        // The anonymous Invoker copies its metadata from the chain; the instance argument of
        // invokeMethod is not used, and proceed() continues with the chain's own instance.
        return (R) mPointInterceptor.onMethodInvoke(chain.getInstance(), new PointInterceptor.Invoker<I>(chain.proxyMethodName(), chain.getParamTypes(), chain.getReturnType(), chain.getMethodKey()) {
            @Override
            public Object invokeMethod(I instance, Object... parameters) throws Throwable {
                // The arrays are compared by reference; a different array is copied element by
                // element into chain.params, so it must not be longer than the original.
                if (parameters != chain.getParams()) {
                    //updateParams
                    System.arraycopy(parameters, 0, chain.params, 0, parameters.length);
                }
                return chain.proceed();
            }
        }, chain.getParams());
    }
}
