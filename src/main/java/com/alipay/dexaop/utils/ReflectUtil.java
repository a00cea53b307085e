package com.alipay.dexaop.utils;

import app.util.ClassNames;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflecting tools.
 */
public class ReflectUtil {

    /**
     * Keys look like "pkg.Cls.name" or "pkg.Cls.name(p1,p2)". Entries are never removed, and the
     * cached Method and Field objects are shared across threads.
     */
    public static final ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<String, Field> fieldCache = new ConcurrentHashMap<>();

    /**
     * 获取某个对象的某个字段值
     *
     * @param instance 实例对象
     * @param fieldName 字段名(Declared Filed)
     * @return 字段值
     */
    public static Object getFieldValue(Object instance, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        // This uses the runtime class, so instance must not be null. The search starts at that
        // class and walks up through its superclasses.
        return getFieldValue(instance.getClass(), instance, fieldName);
    }

    /**
     * 获取某个类型的静态字段值
     *
     * @param clazz 目标class
     * @param fieldName 字段名(Declared Filed)
     * @return 字段值
     */
    public static Object getFieldValue(Class<?> clazz, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        // With a null instance only static fields can be read. Field.get on an instance field with
        // null throws NullPointerException.
        return getFieldValue(clazz, null, fieldName);
    }

    /**
     * 获取某个类型的某个对象的字段值
     *
     * @param clazz 目标class
     * @param instance 要反射的实例，如果针对静态字段，该参数可以为空
     * @param fieldName 字段名
     * @return 字段值
     */
    public static Object getFieldValue(Class<?> clazz, Object instance, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(clazz.getName(), clazz, fieldName);
        // Primitive field values come back boxed.
        return field.get(instance);
    }

    /**
     * 获取某个对象的Filed属性(DeclaredField)
     *
     * @param instance 要反射的实例
     * @param fieldName 字段名
     */
    public static Field getFiled(Object instance, String fieldName) throws NoSuchFieldException {
        return getFiled(instance.getClass(), fieldName);
    }

    /**
     * 获取某个对象的Filed属性(DeclaredField)
     *
     * @param clazz 要反射的class
     * @param fieldName 字段名
     */
    public static Field getFiled(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        return findField(clazz.getName(), clazz, fieldName);
    }

    /**
     * 设置某个类型的静态字段值
     *
     * @param clazz 目标class
     * @param fieldName 字段名
     * @param fieldValue 字段值
     */
    public static void setFieldValue(Class<?> clazz, String fieldName, Object fieldValue)
            throws NoSuchFieldException, IllegalAccessException {
        setFieldValue(clazz, null, fieldName, fieldValue);
    }

    /**
     * 设置某个对象的字段值
     *
     * @param instance 对象
     * @param fieldName 字段名
     * @param newFieldValue 新字段值
     */
    public static void setFieldValue(Object instance, String fieldName, Object newFieldValue)
            throws NoSuchFieldException, IllegalAccessException {
        setFieldValue(instance.getClass(), instance, fieldName, newFieldValue);
    }

    /**
     * 设置某个类型的某个对象的字段值
     *
     * @param clazz 类型
     * @param instance 对象
     * @param fieldName 字段名
     * @param newFieldValue 新字段值
     */
    public static void setFieldValue(Class<?> clazz, Object instance, String fieldName,
                                     Object newFieldValue)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(clazz.getName(), clazz, fieldName);
        field.set(instance, newFieldValue);
    }

    /**
     * 调用不带参数对象方法
     *
     * @param className 类名
     * @param methodName 方法名
     * @return 方法返回值
     */
    public static Object invokeMethod(String className, String methodName) throws Exception {
        // Null types select the no-argument overload, and null values invoke it with no arguments.
        return invokeMethod(Class.forName(className), null, methodName, null, null);
    }

    /**
     * 调用带参数对象方法
     *
     * @param className 类名
     * @param methodName 方法名
     * @return 方法返回值
     */
    public static Object invokeMethod(String className, String methodName, Class<?>[] parameterTypes,
                                      Object[] parameterValues) throws Exception {
        return invokeMethod(Class.forName(className), null, methodName, parameterTypes,
                parameterValues);
    }

    /**
     * 调用不带参数的对象方法
     *
     * @param clazz 调用方法的对象
     * @param methodName 方法名
     * @return 方法返回值
     */
    public static Object invokeMethod(Class<?> clazz, String methodName) throws Exception {
        return invokeMethod(clazz, null, methodName, null, null);
    }

    /**
     * 调用带参数的对象方法
     *
     * @param clazz 调用方法的对象
     * @param methodName 方法名
     * @param parameterTypes 参数类型
     * @param parameterValues 参数值
     * @return 方法返回值
     */
    public static Object invokeMethod(Class<?> clazz, String methodName,
                                      Class<?>[] parameterTypes, Object[] parameterValues)
            throws Exception {
        return invokeMethod(clazz, null, methodName, parameterTypes, parameterValues);
    }

    /**
     * 调用对象的不带参数方法
     *
     * @param instance 要反射的实例
     * @param methodName 方法名
     * @return 方法返回值
     */
    public static Object invokeMethod(Object instance, String methodName) throws Exception {
        return invokeMethod(instance.getClass(), instance, methodName, null, null);
    }

    /**
     * 调用对象的带参数方法
     *
     * @param instance 要反射的实例
     * @param methodName 方法名
     * @param parameterTypes 参数类型
     * @param parameterValues 参数值
     * @return 方法返回值
     */
    public static Object invokeMethod(Object instance, String methodName,
                                      Class<?>[] parameterTypes, Object[] parameterValues)
            throws Exception {
        return invokeMethod(instance.getClass(), instance, methodName, parameterTypes,
                parameterValues);
    }

    /**
     * 调用实例对象的方法
     *
     * @param instance 反射调用方法的对象，如果是静态方法，该value参数可以为空
     * @param methodName 方法名
     * @param parameterTypes 参数类型数组
     * @param parameterValues 参数值数组
     * @return 方法的返回值
     */
    public static Object invokeMethod(Class<?> clazz, Object instance, String methodName,
                                      Class<?>[] parameterTypes, Object[] parameterValues)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = findMethod(clazz.getName(), clazz, methodName, parameterTypes);
        // The values array is passed as the argument list, so its length and types must fit
        // parameterTypes.
        return parameterValues == null ? method.invoke(instance) : method
                .invoke(instance, parameterValues);
    }

    /**
     * 获取某个对象的某个方法(Declared Method)
     *
     * @param clazz 要反射的class
     * @param methodName 方法名
     */
    public static Method getMethod(Class<?> clazz, String methodName)
            throws NoSuchMethodException {
        return findMethod(clazz.getName(), clazz, methodName, null);
    }

    /**
     * 获取某个对象的某个方法(Declared Method)
     *
     * @param clazz 要反射的class
     * @param methodName 方法名
     * @param paramTypes 参数类型
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... paramTypes)
            throws NoSuchMethodException {
        return findMethod(clazz.getName(), clazz, methodName, paramTypes);
    }

    /**
     * 根据class类型，字段名的调用信息寻找匹配的反射信息
     *
     * @param clzName 类型名称
     * @param clazz 类型
     * @param fieldName 字段名
     */
    public static Field findField(String clzName, Class<?> clazz, String fieldName)
            throws NoSuchFieldException {
        // useCache is always true, so lookups are always cached and the member is always made
        // accessible.
        boolean useCache = true;

        Field field = null;

        // The key uses the class searched at this level. A field inherited from a superclass is
        // cached under the superclass's key, so lookups through the subclass still start with a
        // failed getDeclaredField.
        String fieldKey = clazz.getName().concat(".").concat(fieldName);

        // find from cache
        if (useCache) {
            try {
                if (fieldCache.containsKey(fieldKey)) {
                    field = fieldCache.get(fieldKey);
                }
            } catch (Throwable ignored) {
            }
        }

        if (field == null) {
            try {
                // getDeclaredField sees only this class's own fields, including private ones,
                // which is why superclasses are walked on failure.
                field = clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                Class<?> parentClass = clazz.getSuperclass();
                if (parentClass == null) {
                    // The message names clzName, the class the search started from, not the last
                    // superclass tried.
                    throw new NoSuchFieldException(ClassNames.concat(clzName, ".", fieldName));
                } else {
                    return findField(clzName, parentClass, fieldName);
                }
            }

            // add to cache if use cache
            if (useCache) {
                // The field is made accessible before caching, so private members taken from the
                // cache can be used directly.
                field.setAccessible(true);
                fieldCache.put(fieldKey, field);
            }
        }

        return field;
    }

    /**
     * 根据class类型，方法名及参数类型的调用信息寻找匹配的反射信息
     *
     * @param clzName 类型名称
     * @param clazz 类型
     * @param methodName 方法名
     * @param parameterTypes 参数类型
     */
    public static Method findMethod(String clzName, Class<?> clazz, String methodName,
                                    Class<?>[] parameterTypes) throws NoSuchMethodException {
        boolean useCache = true;

        Method method = null;

        // For example, String.class, "indexOf" and {int.class, int.class} give
        // "java.lang.String.indexOf(int,int)". Null and empty type arrays both give
        // "java.lang.String.indexOf", and both resolve to the no-argument method.
        String methodKey = clazz.getName().concat(".").concat(methodName);
        if (parameterTypes != null && parameterTypes.length > 0) {
            String keyPrefix = methodKey.concat("(");
            for (Class<?> clz : parameterTypes) {
                keyPrefix = keyPrefix.concat(clz.getName()).concat(",");
            }
            // The substring drops the trailing comma before ")" is added.
            methodKey = keyPrefix.substring(0, keyPrefix.length() - 1).concat(")");
        }

        // find from cache
        if (useCache) {
            try {
                if (methodCache.containsKey(methodKey)) {
                    method = methodCache.get(methodKey);
                }
            } catch (Throwable ignored) {
            }
        }

        if (method == null) {
            try {
                // Only the superclass chain is searched, not interfaces. A method inherited from a
                // superclass is cached under that superclass's key.
                method = parameterTypes == null ? clazz.getDeclaredMethod(methodName) : clazz
                        .getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                Class<?> parentClass = clazz.getSuperclass();
                if (parentClass == null) {
                    // The message names the starting class, not the last class tried.
                    throw new NoSuchMethodException(ClassNames.concat(clzName, ".", methodName));
                } else {
                    return findMethod(clzName, parentClass, methodName, parameterTypes);
                }
            }

            // add to cache if use cache
            if (useCache) {
                // The method is made accessible before caching, so cached private methods can be
                // invoked directly.
                method.setAccessible(true);
                methodCache.put(methodKey, method);
            }
        }

        return method;
    }
}
