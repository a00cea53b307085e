/*
 * Reflection lookups for the patch runtime. getMember turns a class name and parameter type names
 * into Class objects through ClassUtil, then resolves a constructor or a method. The find methods
 * walk from the given class up through its superclasses and return the first declared match, made
 * accessible; they throw when nothing matches. getMethod, getFieldValue, setFieldValue and
 * invokeMethod are thin layers over these lookups.
 */
package com.alipay.instantrun.util;

import com.alipay.instantrun.compat.util.ClassUtil;
import com.alipay.instantrun.log.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

/**
 * Reflection helpers of the patch runtime. The find methods search the class and its superclasses
 * and make what they find accessible.
 */
public class ReflectUtil {
    private static final String TAG = "IR.ReflectUtil";

    /**
     * The method or constructor ("&lt;init&gt;") of a class, by type names; null when any name does
     * not resolve.
     */
    public static Member getMember(String className, String methodName, String[] paramTypeNames) {
        try {
            Class<?> cls = ClassUtil.getClass(className);
            // A null name array means no parameters, so the lookup targets a no-argument member.
            int count = paramTypeNames == null ? 0 : paramTypeNames.length;
            Class<?>[] types = new Class<?>[count];
            for (int i = 0; i < count; i++) {
                types[i] = ClassUtil.getClass(paramTypeNames[i]);
                // Any unresolved parameter type ends the lookup with null before the class itself
                // is checked.
                if (types[i] == null) {
                    return null;
                }
            }
            if (cls == null) {
                return null;
            }
            if ("<init>".equals(methodName)) {
                // Constructors are looked up on cls alone, not its superclasses, and are not made
                // accessible here, unlike findConstructor.
                return cls.getDeclaredConstructor(types);
            }
            return findMethod(cls, methodName, types);
        } catch (Throwable t) {
            Log.w(TAG, t);
            return null;
        }
    }

    public static Field forceFindField(Object instance, String name) throws NoSuchFieldException {
        // Searches from the runtime class of instance, so fields declared on its superclasses are
        // found too; instance must not be null.
        return forceFindField(instance.getClass(), name);
    }

    public static Field forceFindField(Class<?> cls, String name) throws NoSuchFieldException {
        // The first declaration found going upward wins, so a subclass field hides a superclass
        // field of the same name; the walk ends after Object.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // The message names the starting class, not the last class searched.
        throw new NoSuchFieldException(name + " not found in " + cls);
    }

    public static Method findMethod(Object instance, String name, Class<?>... types) throws NoSuchMethodException {
        return findMethod(instance.getClass(), name, types);
    }

    public static Method findMethod(Class<?> cls, String name, Class<?>... types) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                // getDeclaredMethod needs exact parameter types; a method declared with a
                // supertype of a given type does not match.
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name + " not found in " + cls);
    }

    public static Constructor<?> findConstructor(Class<?> cls, Class<?>... types) throws NoSuchMethodException {
        // Unlike findMethod, only cls itself is searched, not its superclasses.
        Constructor<?> constructor = cls.getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor;
    }

    /** Like findMethod, but null when there is no such method. */
    public static Method getMethod(Class<?> cls, String name, Class<?>[] types) {
        try {
            return findMethod(cls, name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Object getFieldValue(Class<?> cls, Object instance, String name) throws NoSuchFieldException, IllegalAccessException {
        // The field is searched from cls, not from the class of instance; instance may be null for
        // a static field.
        return forceFindField(cls, name).get(instance);
    }

    public static void setFieldValue(Class<?> cls, Object instance, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        forceFindField(cls, name).set(instance, value);
    }

    /** Calls a static method. */
    public static Object invokeMethod(Class<?> cls, String name, Class<?>[] types, Object[] args) throws Exception {
        // The receiver is null, so the method found must be static; args are passed through as
        // given.
        return findMethod(cls, name, types).invoke(null, args);
    }
}
