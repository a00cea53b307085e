/*
 * Runs one call through an ordered list of interceptors and then the original method. Each proceed
 * advances a single iterator shared by the whole chain, so a second proceed from the same
 * interceptor moves further along instead of repeating. When the list is exhausted, the invoker
 * runs. Depth and invoker outcome are recorded in the context's InterceptResult.
 */
package com.alipay.dexaop;

import androidx.annotation.NonNull;

import com.alipay.dexaop.proxy.PointInterceptor;

import java.util.List;
import java.util.ListIterator;

public class InterceptorChain<I, R> extends Chain<I, R> {

    public final String methodName;

    public final ListIterator<ChainInterceptor<I, R>> interceptorIterator;

    public InterceptorChain(String methodName,
                            I instance,
                            Object[] params,
                            PointInterceptor.Invoker<I> invoker,
                            List<ChainInterceptor<I, R>> chainInterceptors,
                            @NonNull ChainContext chainContext) {
        super(params, invoker, instance, chainContext);
        this.methodName = methodName;
        this.interceptorIterator = chainInterceptors.listIterator();
    }

    @Override
    public R proceed() throws Throwable {
        final InterceptResult metaInfo = mChainContext.getInterceptResult();
        ListIterator<ChainInterceptor<I, R>> iterator = interceptorIterator;
        metaInfo.interceptorDepth = iterator.nextIndex();
        if (iterator.hasNext()) {
            return iterator.next().intercept(this);
        } else {
            metaInfo.invokerCalled = true;
            try {
                R result = (R) invoker.invokeMethod(this.instance, this.params);
                return result;
            } catch (Throwable e) {
                // The invoker's exception is stored before it is rethrown, so that ErrorReporter
                // can tell it apart by identity from one raised by an interceptor.
                metaInfo.invokerException = e;
                throw e;
            }
        }
    }

    @Override
    public String proxyMethodName() {
        return methodName;
    }
}
