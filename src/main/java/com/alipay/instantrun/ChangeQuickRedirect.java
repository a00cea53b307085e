package com.alipay.instantrun;

/**
 * The redirect a patched class holds in its static field. The method key is
 * "::&lt;isStatic&gt;:&lt;methodId&gt;"; for an instance method the receiver is the last argument.
 */
public interface ChangeQuickRedirect {
    boolean isSupport(String methodKey, Object[] args);

    Object accessDispatch(String methodKey, Object[] args);
}
