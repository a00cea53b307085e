package com.alipay.instantrun;

/**
 * What PatchProxy.proxy gives an instrumented method: whether a patch handled the call, and its result.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
