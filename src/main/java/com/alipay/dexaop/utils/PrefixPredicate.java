/*
 * Matches a stack frame whose class name starts with the class prefix or whose method name starts
 * with the method prefix. Either match is enough, and a null prefix is skipped.
 */
package com.alipay.dexaop.utils;

import androidx.annotation.Nullable;

/**
 * 调用栈的匹配
 *
 */
public class PrefixPredicate implements Predicate<StackTraceElement> {

    @Nullable
    public final String        methodNamePrefix;

    @Nullable
    public final String      classNamePrefix;

    /**
     * 匹配类名或者方法名，都是前缀，都可以为空
     *
     * @param _classNamePrefix 类名前缀，为空则不做检测
     * @param _methodNamePrefix 方法名前缀，为空则不做检测
     */
    public PrefixPredicate(@Nullable String _classNamePrefix, @Nullable String _methodNamePrefix) {
        // With both prefixes null, test could never return true, so construction requires at least
        // one.
        if(_classNamePrefix == null && _methodNamePrefix == null){
            throw new IllegalArgumentException("at least one of class name prefix and method name prefix must be set");
        }

        this.classNamePrefix = _classNamePrefix;
        this.methodNamePrefix = _methodNamePrefix;
    }

    @Override
    public boolean test(StackTraceElement element) {

        // An empty prefix matches every frame, because every string starts with the empty string.
        if (classNamePrefix != null && element.getClassName().startsWith(classNamePrefix)) {
            return true;
        }
        if (methodNamePrefix != null
            && element.getMethodName().startsWith(methodNamePrefix)) {
            return true;
        }
        return false;
    }
}
