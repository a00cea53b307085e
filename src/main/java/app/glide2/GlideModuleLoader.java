/*
 * Creates a GlideModule by reflection from a fully qualified class name: it looks up the class,
 * calls its declared no-argument constructor, then checks the result's type. Each failure becomes
 * an unchecked exception: IllegalArgumentException for an unknown class, and RuntimeException for
 * a failed construction or a wrong type.
 */
package app.glide2;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

    public static GlideModule instantiate(String className) {
        Object module;
        Class clazz;
        try {
            clazz = Class.forName(className);
            module = clazz;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiationFailure(clazz, e);
            // throwInstantiationFailure always throws, so this line is never reached; it only ends
            // the branch so that module is definitely assigned below.
            throw null;
        } catch (IllegalAccessException e) {
            throwInstantiationFailure(clazz, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwInstantiationFailure(clazz, e);
            throw null;
        } catch (InvocationTargetException e) {
            throwInstantiationFailure(clazz, e);
            throw null;
        }
        // A class that constructs without error but does not implement GlideModule is rejected
        // here, and the instance's toString goes into the message.
        if (!(module instanceof GlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (GlideModule) module;
    }

    // Always throws
    public static void throwInstantiationFailure(Class clazz, ReflectiveOperationException e) {
        // The message names the class, and the reflective exception is kept as the cause.
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz,
                e);
    }
}
