/*
 * Matches a stack frame only when both its method name and its class name equal the given values
 * exactly, so a same-named method in another class is rejected.
 */
package com.alipay.dexaop.utils;

import androidx.annotation.NonNull;

/**
 * 精确到方法级别的匹配
 *
 */
public class MethodPredicate implements Predicate<StackTraceElement> {

    @NonNull
    public final String methodName;

    @NonNull
    public final String className;

    public MethodPredicate(@NonNull String _className, @NonNull String _methodName) {
        this.className = _className;
        this.methodName = _methodName;
    }

    @Override
    public boolean test(StackTraceElement t) {
        String mName = t.getMethodName();
        return methodName.equals(mName) && className.equals(t.getClassName());
    }
}
