/*
 * Each finder walks from the given class up through its superclasses and returns the first member
 * whose name and parameter types match exactly. It throws only after Object has been checked. The
 * Object overloads start from the instance's runtime class. expandFieldArray uses findField to
 * read an array field, builds a longer array and writes it back.
 */
package com.alipay.dexpatch.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on framework internals: members are searched in the class and its superclasses and
 * made accessible.
 */
public class DPReflectUtil {
    /**
     * Starts from the runtime class, so a field declared in a subclass of the static type is still
     * found; a null instance throws NullPointerException.
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        return findField(instance.getClass(), name);
    }

    public static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        // getDeclaredField sees private members but only those of c itself, hence the walk;
        // interface fields are not searched.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + cls);
    }

    public static Method findMethod(Object instance, String name, Class<?>... types) throws NoSuchMethodException {
        return findMethod(instance.getClass(), name, types);
    }

    /**
     * The first match wins, so an override in a subclass hides the superclass method with the same
     * signature. Parameter types must match exactly; a method declared with a supertype parameter
     * is not found.
     */
    public static Method findMethod(Class<?> cls, String name, Class<?>... types) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException("Method " + name + " not found in " + cls);
    }

    /**
     * Superclass constructors are searched too, so the result may build an instance of a parent
     * class rather than the instance's own class.
     */
    public static Constructor<?> findConstructor(Object instance, Class<?>... types) throws NoSuchMethodException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Constructor<?> constructor = c.getDeclaredConstructor(types);
                constructor.setAccessible(true);
                return constructor;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException("Constructor not found in " + instance.getClass());
    }

    /** Puts extraElements in front of the elements of the array field. */
    public static void expandFieldArray(Object instance, String fieldName, Object[] extraElements)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(instance, fieldName);
        Object[] original = (Object[]) field.get(instance);
        // Example: two extra and three original elements give a five-slot array, extras at 0 to 1
        // and originals at 2 to 4. The array keeps the original component type, so an extra of
        // another type makes arraycopy throw ArrayStoreException.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(),
                extraElements.length + original.length);
        System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
        System.arraycopy(original, 0, combined, extraElements.length, original.length);
        // Only the field's reference changes; the old array itself is left as it was.
        field.set(instance, combined);
    }
}
