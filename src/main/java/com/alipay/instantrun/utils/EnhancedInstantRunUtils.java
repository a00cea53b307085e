package com.alipay.instantrun.utils;

import java.lang.reflect.Method;

public class EnhancedInstantRunUtils {
    /** Calls a public static method by reflection; null when it is missing or throws. */
    public static Object invokeReflectStaticMethod(String name, Class cls, Object[] args, Class[] types) {
        try {
            Method method = cls.getMethod(name, types);
            return method.invoke(null, args);
        } catch (Throwable t) {
            return null;
        }
    }
}
