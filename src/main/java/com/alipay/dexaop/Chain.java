/*
 * Abstract per-call state for one intercepted method call: the target instance, the argument
 * array, the invoker that describes and runs the method, and a shared ChainContext. The method
 * key, parameter types and return type come from the invoker. Subclasses supply proceed(), which
 * moves the call to the next step, and proxyMethodName().
 */
package com.alipay.dexaop;

import androidx.annotation.NonNull;

import com.alipay.dexaop.proxy.PointInterceptor;
import com.alipay.dexaop.utils.StackTraceHolder;

public abstract class Chain<I, R> {
    final PointInterceptor.Invoker<I> invoker;
    final ChainContext mChainContext;
    /**
     * Not final and package-visible, because ChainInterceptorCompat copies replacement arguments
     * into this same array in place.
     */
    Object[] params;
    I instance;

    @Deprecated
    public Chain(Object[] params, PointInterceptor.Invoker<I> invoker, I instance) {
        this.params = params;
        this.invoker = invoker;
        this.instance = instance;
        // The deprecated path builds its own context, with a stack holder keyed on the invoker's
        // proxy method name, or on null when there is no invoker.
        StackTraceHolder stackTraceHolder = new StackTraceHolder(invoker == null ? null : invoker.getProxyMethodName());
        this.mChainContext = new ChainContext(stackTraceHolder);
    }

    public Chain(Object[] params, PointInterceptor.Invoker<I> invoker, I instance, @NonNull ChainContext chainContext) {
        this.params = params;
        this.invoker = invoker;
        this.instance = instance;
        this.mChainContext = chainContext;
    }

    @NonNull
    public ChainContext getChainContext() {
        return mChainContext;
    }

    public I getInstance() {
        return instance;
    }

    public String getMethodKey() {
        return invoker.getMethodKey();
    }

    public String[] getParamTypes() {
        return invoker.getParamTypes();
    }

    /**
     * This returns the live array, not a copy, so changes made through it are seen by a later
     * proceed().
     */
    public Object[] getParams() {
        return params;
    }

    public String getReturnType() {
        return invoker.getReturnType();
    }

    public void setInstance(I instance) {
        this.instance = instance;
    }

    public abstract R proceed() throws Throwable;

    public abstract String proxyMethodName();
}
