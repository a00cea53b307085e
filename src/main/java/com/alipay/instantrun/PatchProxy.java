/*
 * Routes a call from patched code to a ChangeQuickRedirect, answering whether a replacement
 * handles it and, if so, with what result. Callers enter through the proxy overloads, which split
 * arguments into value and type arrays and treat a null receiver as a static call. The main
 * overload asks isSupport and only then calls accessDispatch. An AOPChangeRedirect gets the typed
 * arguments directly in both steps. Any other redirect gets a string key from getClassMethod and
 * an argument array from getObjects, built the same way in both steps.
 */
package com.alipay.instantrun;

import app.util.ClassNames;

import android.text.TextUtils;

import com.alipay.instantrun.log.Log;

public class PatchProxy {

    private static final String TAG = "IR.PatchProxy";

    /**
     * Shared empty arrays for zero-argument calls, so none is allocated per call.
     */
    private static final Object[] EMPTY_OBJECTS = new Object[0];
    private static final Class[] EMPTY_CLASSES = new Class[0];

    /**
     * Zero-argument form; a null receiver makes the call count as static.
     */
    public static PatchProxyResult proxy(Object receiver, ChangeQuickRedirect changeQuickRedirect, String methodName, Class returnType) {
        boolean isStatic = receiver == null;
        return proxy(EMPTY_OBJECTS, receiver, changeQuickRedirect, isStatic, methodName, EMPTY_CLASSES, returnType);
    }

    /**
     * Single-argument form, wrapping the value and its type in one-element arrays.
     */
    public static PatchProxyResult proxy(Object obj0, Object receiver, ChangeQuickRedirect changeQuickRedirect, String methodName, Class paramType0, Class returnType) {
        boolean isStatic = receiver == null;
        return proxy(new Object[] {obj0}, receiver, changeQuickRedirect, isStatic, methodName, new Class[] {paramType0}, returnType);
    }

    // paramsAndTypes: parameter values, then parameter types, then the return type as last element
    public static PatchProxyResult proxy(Object[] paramsAndTypes, Object receiver, ChangeQuickRedirect changeQuickRedirect, String methodName) {
        boolean isStatic = receiver == null;
        Class returnType = (Class) paramsAndTypes[paramsAndTypes.length - 1];
        // With n parameters the array holds 2n+1 items, so integer halving yields n. For example,
        // {a, b, String.class, int.class, void.class} has length 5, giving values a and b, types
        // String and int, and return type void.
        int paramCount = paramsAndTypes.length / 2;
        Object[] paramsValue;
        Class[] paramsType;
        // No parameters means the shared empty arrays are reused.
        if (paramCount == 0) {
            paramsValue = EMPTY_OBJECTS;
            paramsType = EMPTY_CLASSES;
        } else {
            paramsValue = new Object[paramCount];
            System.arraycopy(paramsAndTypes, 0, paramsValue, 0, paramCount);
            paramsType = new Class[paramCount];
            for (int i = 0; i < paramCount; i++) {
                paramsType[i] = (Class) paramsAndTypes[paramCount + i];
            }
        }
        return proxy(paramsValue, receiver, changeQuickRedirect, isStatic, methodName, paramsType, returnType);
    }


    public static PatchProxyResult proxy(Object[] paramsValue,
                                         Object receiver,
                                         ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic,
                                         String methodName,
                                         Class[] paramsType,
                                         Class returnType) {
        // When the redirect does not support the call, the result is returned without isSupported
        // or result being set here.
        PatchProxyResult proxyResult = new PatchProxyResult();
        if (isSupport(paramsValue, receiver, changeQuickRedirect, isStatic, methodName, paramsType, returnType)) {
            proxyResult.isSupported = true;
            proxyResult.result = accessDispatch(paramsValue, receiver, changeQuickRedirect, isStatic, methodName, paramsType, returnType);
        }
        return proxyResult;
    }


    /**
     * Unlike isSupport, exceptions thrown by the redirect are not caught and reach the caller.
     * Returns null when there is no redirect.
     */
    public static Object accessDispatch(Object[] paramsValue,
                                        Object receiver,
                                        ChangeQuickRedirect changeQuickRedirect,
                                        boolean isStatic,
                                        String methodName,
                                        Class[] paramsType,
                                        Class returnType) {
        if (changeQuickRedirect == null) {
            return null;
        }

        // AOP redirects receive the typed arguments unchanged rather than the string key.
        if (changeQuickRedirect instanceof AOPChangeRedirect) {
            return ((AOPChangeRedirect) changeQuickRedirect).accessDispatch(paramsValue, receiver, changeQuickRedirect, isStatic, methodName, paramsType, returnType);
        }

        String classMethod = getClassMethod(isStatic, methodName);

        if (TextUtils.isEmpty(classMethod)) {
            return null;
        }

        return changeQuickRedirect.accessDispatch(classMethod, getObjects(paramsValue, receiver, isStatic));
    }

    /**
     * Same routing as accessDispatch for void methods, discarding any value the redirect returns.
     */
    public static void accessDispatchVoid(Object[] paramsValue,
                                        Object receiver,
                                        ChangeQuickRedirect changeQuickRedirect,
                                        boolean isStatic,
                                        final String methodName,
                                        Class[] paramsType,
                                        Class returnType) {
        if (changeQuickRedirect == null) {
            return;
        }

        if (changeQuickRedirect instanceof AOPChangeRedirect) {
            ((AOPChangeRedirect) changeQuickRedirect).accessDispatch(paramsValue, receiver, changeQuickRedirect, isStatic, methodName, paramsType, returnType);
            return;
        }

        String classMethod = getClassMethod(isStatic, methodName);

        if (TextUtils.isEmpty(classMethod)) {
            return;
        }

        changeQuickRedirect.accessDispatch(classMethod, getObjects(paramsValue, receiver, isStatic));
    }

    /**
     * Builds the lookup key from static-ness and method name only. A non-static onCreate gives
     * "::false:onCreate", so overloads sharing a name share a key.
     */
    private static String getClassMethod(boolean isStatic, final String methodName) {
        String classMethod = "";
        try {
            classMethod += "::" + isStatic +":" + methodName;
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return classMethod;
    }

    private static String[] getClassMethodName() {
        StackTraceElement stackTraceElement = ClassNames.getStackTrace()[2];
        return new String[] {stackTraceElement.getClassName(), stackTraceElement.getMethodName()};
    }

    /**
     * For instance calls the receiver is appended after the arguments: values {x, y} with receiver
     * r become {x, y, r}. A static call gets a plain copy. A null value array yields null whatever
     * the receiver.
     */
    private static Object[] getObjects(Object[] paramsValue, Object receiver, boolean isStatic) {
        if (paramsValue == null) {
            return null;
        }
        Object[] dest;
        int paramLength = paramsValue.length;
        if (isStatic) {
            dest = new Object[paramLength];
        } else {
            dest = new Object[paramLength + 1];
        }
        int k = 0;
        for (k = 0; k < paramLength; k++) {
            dest[k] = paramsValue[k];
        }
        if (!isStatic) {
            dest[k] = receiver;
        }
        return dest;
    }

    /**
     * Any Throwable from the redirect's own check is reported as false, so the call counts as
     * unsupported.
     */
    public static boolean isSupport(Object[] paramsValue,
                                    Object receiver,
                                    ChangeQuickRedirect changeQuickRedirect,
                                    boolean isStatic,
                                    String methodName,
                                    Class[] paramsType,
                                    Class returnType) {
        if (changeQuickRedirect == null) {
            return false;
        }

        if (changeQuickRedirect instanceof AOPChangeRedirect) {
            try {
                return ((AOPChangeRedirect) changeQuickRedirect).isSupport(paramsValue, receiver, changeQuickRedirect, isStatic, methodName, paramsType, returnType);
            } catch (Throwable e) {
                return false;
            }
        }

        String classMethod = getClassMethod(isStatic, methodName);

        if (TextUtils.isEmpty(classMethod)) {
            return false;
        }

        Object[] objects = getObjects(paramsValue, receiver, isStatic);

        try {
            return changeQuickRedirect.isSupport(classMethod, objects);
        } catch (Throwable e) {
            return false;
        }
    }
}
