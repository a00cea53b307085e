// Stand-in for mPaaS quinox's ReflectUtil: read and write a declared field.
package com.alipay.mobile.quinox.utils;

import java.lang.reflect.Field;

public class ReflectUtil {
    public static Object getFieldValue(Class<?> cls, Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static void setFieldValue(Class<?> cls, Object obj, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(obj, value);
    }
}
