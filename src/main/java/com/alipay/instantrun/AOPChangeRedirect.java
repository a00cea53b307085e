package com.alipay.instantrun;

/**
 * A redirect that takes the call's parts separately instead of a method key.
 */
public interface AOPChangeRedirect extends ChangeQuickRedirect {
    boolean isSupport(Object[] params, Object receiver, ChangeQuickRedirect redirect, boolean isStatic,
                      String methodName, Class[] paramTypes, Class returnType);

    Object accessDispatch(Object[] params, Object receiver, ChangeQuickRedirect redirect, boolean isStatic,
                          String methodName, Class[] paramTypes, Class returnType);
}
