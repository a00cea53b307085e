/*
 * Wraps an interceptor with a priority and passes intercept calls straight to it, so wrappers can
 * be sorted and matched to the interceptor they hold.
 */
package com.alipay.dexaop;

import androidx.annotation.NonNull;

class SortChainInterceptor<I,R> implements ChainInterceptor<I,R>, Comparable<SortChainInterceptor<I, R>> {

    public final ChainInterceptor<I, R> interceptor;
    public final int priority;
    /**
     * Only stored and returned here; the two-argument constructor sets it to false.
     */
    public final boolean checkPriority;

    public SortChainInterceptor(ChainInterceptor<I, R> interceptor, int priority) {
        this(interceptor, priority, false);
    }

    public SortChainInterceptor(ChainInterceptor<I, R> interceptor, int priority,
                                boolean checkPriority) {
        this.interceptor = interceptor;
        this.priority = priority;
        this.checkPriority = checkPriority;
    }

    @Override
    public R intercept(Chain<I, R> chain) throws Throwable {
        return interceptor.intercept(chain);
    }


    /**
     * The negated comparison puts higher priorities first, e.g. priorities 1, 5 and 3 sort as 5,
     * 3, 1.
     */
    @Override
    public int compareTo(@NonNull SortChainInterceptor<I, R> o) {
        return -Integer.compare(priority, o.priority);
    }

    /**
     * Matches by reference identity, not by equals.
     */
    public boolean match(ChainInterceptor interceptor){
        return this.interceptor == interceptor;
    }

    public ChainInterceptor<I, R> getChainInterceptor() {
        return interceptor;
    }

    public boolean isCheckPriority() {
        return checkPriority;
    }

    public int getPriority() {
        return priority;
    }
}
