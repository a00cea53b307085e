/*
 * Matches a stack frame whose method name equals the given name exactly, in any class;
 * StackTraceHolder builds one from its method-name constructors.
 */
package com.alipay.dexaop.utils;

import androidx.annotation.NonNull;

public class MethodNamePredicate implements Predicate<StackTraceElement> {

    @NonNull
    public final String methodName;

    public MethodNamePredicate(@NonNull String methodName) {
        this.methodName = methodName;
    }

    @Override
    public boolean test(StackTraceElement t) {
        return methodName.equals(t.getMethodName());
    }
}
