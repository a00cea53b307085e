/*
 * Each interceptN passes the receiver, its N arguments and the index unchanged to the PerfChain
 * proceedN of the same arity and returns that result. A subclass overrides one of them to act
 * around the call or replace it; the default adds nothing to the chain.
 */
package com.alipay.dexaop.perf;

/**
 * A perf point's interceptor. By default each interceptN hands the call on down the chain.
 */
public class PerfInterceptor {
    /**
     * Overriding code that skips chain.proceed0 stops the rest of the chain for this call.
     */
    public Object intercept0(PerfChain chain, Object obj, int index) throws Throwable {
        return chain.proceed0(obj, index);
    }

    public Object intercept1(PerfChain chain, Object obj, Object p0, int index) throws Throwable {
        return chain.proceed1(obj, p0, index);
    }

    public Object intercept2(PerfChain chain, Object obj, Object p0, Object p1, int index) throws Throwable {
        return chain.proceed2(obj, p0, p1, index);
    }

    public Object intercept3(PerfChain chain, Object obj, Object p0, Object p1, Object p2, int index) throws Throwable {
        return chain.proceed3(obj, p0, p1, p2, index);
    }

    public Object intercept4(PerfChain chain, Object obj, Object p0, Object p1, Object p2, Object p3, int index) throws Throwable {
        return chain.proceed4(obj, p0, p1, p2, p3, index);
    }
}
