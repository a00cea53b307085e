package com.alipay.dexaop.perf;

/**
 * A perf point's chain: proceedN hands the call with N arguments to the interceptor at index.
 */
public interface PerfChain {
    Object proceed0(Object obj, int index) throws Throwable;

    Object proceed1(Object obj, Object p0, int index) throws Throwable;

    Object proceed2(Object obj, Object p0, Object p1, int index) throws Throwable;

    Object proceed3(Object obj, Object p0, Object p1, Object p2, int index) throws Throwable;

    Object proceed4(Object obj, Object p0, Object p1, Object p2, Object p3, int index) throws Throwable;

    String proxyMethodName();

    String[] paramTypes();
}
