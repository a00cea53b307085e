package com.alipay.instantrun.runtime;

/**
 * Whether an interceptor handled a call, and the value the call returns then.
 */
public class InterceptResult {
    public boolean isSupported;
    public Object result;
}
