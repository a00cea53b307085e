/*
 * Matches a stack frame whose class name equals the given name exactly, so an inner class such as
 * Outer$Inner does not match Outer.
 */
package com.alipay.dexaop.utils;

import androidx.annotation.NonNull;

/**
 * 精确匹配某个类
 */
public class ClassNamePredicate implements Predicate<StackTraceElement> {

    @NonNull
    public final String className;

    public ClassNamePredicate(@NonNull String _className) {
        this.className = _className;
    }

    @Override
    public boolean test(StackTraceElement t) {
        return className.equals(t.getClassName());
    }
}
